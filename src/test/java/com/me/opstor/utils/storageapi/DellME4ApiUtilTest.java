/*
 * Runs DellME4ApiUtil against an ME4Array HTTP server, started once on a loopback port and fed
 * from stubs/me4-array.json, and checks login, inventory discovery and monitor polling. Each test
 * builds its own DellME4ApiUtil from a fresh StorageInstanceBuilder, so tests share only the
 * server and the session keys it has issued. Polled values are read back by monitor name and
 * component id through the values helper.
 */
package com.me.opstor.utils.storageapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.nms.poll.PolledData;
import com.me.opstor.constants.StorageInstanceBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ME4Array;

/**
 * DellME4ApiUtil's jobs against the stand-in array, driven as the monitoring server drives them
 */
public class DellME4ApiUtilTest {

	private static ME4Array array;

	@BeforeAll
	public static void startArray() throws Exception {
		// Port 0 lets the system pick a free port, which builder reads back through getPort. The
		// username and password here must match what builder sends for the right-password case.
		array = new ME4Array(0, "stubs/me4-array.json", "manage", "secret");
	}

	@AfterAll
	public static void stopArray() {
		array.stop();
	}

	private static StorageInstanceBuilder builder(String password) {
		StorageInstanceBuilder builder = new StorageInstanceBuilder();
		builder.url = "http://localhost:" + array.getPort();
		builder.timeout = 5;
		builder.modelId = "1";
		builder.deviceProps.setProperty("username", "manage");
		builder.deviceProps.setProperty("password", password);
		return builder;
	}

	/**
	 * A fresh DellME4ApiUtil is made for each poll, and the monitor names go in as PolledData in
	 * the order given.
	 */
	private static List<StorageDataCollectionObject> poll(String... names) throws Exception {
		Vector<PolledData> pdatas = new Vector<>();
		for(String name : names) {
			pdatas.add(new PolledData(name));
		}
		return new DellME4ApiUtil(builder("secret")).getPerformanceMonitors(pdatas);
	}

	/**
	 * @return the values of the named monitor, by component id
	 */
	private static Map<String, Object> values(List<StorageDataCollectionObject> polled, String name) {
		Map<String, Object> values = new HashMap<>();
		// Merges the single-entry maps of every collection with that name into one map. If an id
		// occurs twice, the later value wins, and an unknown name gives an empty map.
		polled.stream().filter(sdco -> sdco.name.equals(name)).forEach(sdco -> sdco.dataList.forEach(values::putAll));
		return values;
	}

	@Test
	public void connectsWithTheRightPasswordOnly() throws Exception {
		StorageInstanceBuilder builder = builder("secret");
		// isConnected is already set when the constructor returns. The builder's
		// ignoreHostNameVerifier is expected to stay false afterwards.
		assertTrue(new DellME4ApiUtil(builder).isConnected);
		assertFalse(builder.ignoreHostNameVerifier);
		// The server answers a wrong password with an Error status. The object must then report
		// not connected rather than throw, since an exception here would fail the test.
		assertFalse(new DellME4ApiUtil(builder("wrong")).isConnected);
	}

	@Test
	public void discoversTheInventory() throws Exception {
		StorageObject object = new DellME4ApiUtil(builder("secret")).modelRaid();
		// Without a status poll, the record is keyed by ME4-Lab. In these figures, used (3584e9)
		// equals raw (5120e9) less free (1536e9).
		StorageObject.RaidInfoObject raidInfo = object.raidInfoObjects.get("ME4-Lab");
		assertEquals("3", raidInfo.noOfDrives);
		assertEquals("3072000000000", raidInfo.configuredCapacity);
		assertEquals("5120000000000", raidInfo.rawCapacity);
		assertEquals("1536000000000", raidInfo.freeCapacity);
		assertEquals("3584000000000", raidInfo.usedCapacity);
		// These capacities are compared as parsed doubles, so any text form of 512e9 passes, while
		// the capacities above must match as exact digit strings.
		assertEquals(512e9, Double.parseDouble(object.volumeObjects.get("/volumes/vol-db_00C0FF4F1A2B00V1").totalCapacity));
		assertEquals(1.536e12, Double.parseDouble(object.storagePools.get("/pools/A").usedCapacity));
		assertEquals("Fault tolerant and online", object.diskPoolObjects.get("dgA01_00C0FF4F1A2B0D01").status);
		assertEquals("Critical", object.diskPoolObjects.get("dgA02_00C0FF4F1A2B0D02").status);
		assertEquals("Spare", object.diskObjects.get("disk_01.00").onlineStatus);
		assertEquals(4L, object.portObjects.get("hostport_A0_207000C0FF4F1A2B").type);
		assertEquals("00:C0:FF:4F:1A:A0", object.portObjects.get("hostport_A0_207000C0FF4F1A2B").macAddress);
		assertEquals(9L, object.portObjects.get("hostport_A1_iqn.1988-11.com.dell:01.array.00c0ff4f1a2b").type);
		assertEquals(3L, object.portObjects.get("hostport_B0_500C0FF4F1A2B0B0").type);
		assertEquals("Port Disconnected", object.portObjects.get("hostport_B0_500C0FF4F1A2B0B0").speed);
		// Copying the keySet into a list checks order as well as contents, and the LinkedHashMaps
		// of StorageObject keep insertion order.
		assertEquals(List.of("VG0_00C0FF4F1A2B00G1", "VG1_00C0FF4F1A2B00G2"), List.copyOf(object.volumeGroupObjects.keySet()));
		assertEquals(List.of("HG0_00C0FF4F1A2B00H1", "HG1_00C0FF4F1A2B00H2"), List.copyOf(object.hostGroupObjects.keySet()));
		assertEquals(List.of("H1_00C0FF4F1A2B0H11", "H2_00C0FF4F1A2B0H12", "H3_00C0FF4F1A2B0H21"), List.copyOf(object.hostObjects.keySet()));
		assertEquals("enclosure_1", object.chassisObjects.get("enclosure_1_500C0FF04F1A2B4C").name);
		assertEquals(2, object.snapshotObjects.size());
		assertEquals(7, object.hardwareObjects.size());
		assertEquals(5L, object.hardwareObjects.get("sensor_cap_ctrl_B.1").hardwareType);
		// Each array counts Online, Offline, Spare and Unknown. The summary under (5, 5L) is
		// separate from any summary under 5 alone.
		assertArrayEquals(new int[] {1, 2, 0, 0}, object.getStorageStatusSummaryObject(19).statusCount);
		assertArrayEquals(new int[] {2, 0, 1, 0}, object.getStorageStatusSummaryObject(7).statusCount);
		assertArrayEquals(new int[] {1, 1, 0, 0}, object.getStorageStatusSummaryObject(5, 5L).statusCount);
	}

	@Test
	public void takesTheSystemNamesFromTheBuilderOnAStatusPoll() throws Exception {
		StorageInstanceBuilder builder = builder("secret");
		// On a status poll, the record is keyed by moDisplayName and carries moName, while the
		// model still comes from the array.
		builder.isStatusPoll = true;
		builder.moName = "me4-lab.example";
		builder.moDisplayName = "Lab array";
		StorageObject.RaidInfoObject raidInfo = new DellME4ApiUtil(builder).modelRaid().raidInfoObjects.get("Lab array");
		assertEquals("me4-lab.example", raidInfo.moName);
		assertEquals("ME4024", raidInfo.model);
	}

	@Test
	public void pollsPerformance() throws Exception {
		List<StorageDataCollectionObject> polled = poll("PORT_TOTAL_MBPS", "StorageAPI_Controller Bytes/sec", "Controller_ReadCacheHitRatio", "Volume_ReadCacheHitRatio",
				"DiskGroup_IOPS", "Storage_Disk Throughput", "POOL_AVG_RESPONSE_TIME", "No_Such_Monitor");
		// Eight names are asked for but seven collections come back, so No_Such_Monitor yields no
		// entry and no exception.
		assertEquals(7, polled.size());
		// Some values come back as text and others as numbers. Because assertEquals compares by
		// type, "52.5" must be a String, 0.75 a Double and 0 an Integer.
		assertEquals("52.5", values(polled, "PORT_TOTAL_MBPS").get("hostport_A0"));
		assertEquals("64000.0", values(polled, "StorageAPI_Controller Bytes/sec").get("controller_a"));
		assertEquals(0.75, values(polled, "Controller_ReadCacheHitRatio").get("controller_a"));
		assertEquals(0, values(polled, "Controller_ReadCacheHitRatio").get("controller_b"));
		assertEquals(0, values(polled, "Volume_ReadCacheHitRatio").get("vol-logs"));
		assertEquals("800", values(polled, "DiskGroup_IOPS").get("dgA01"));
		assertEquals("95", values(polled, "Storage_Disk Throughput").get("disk_00.01"));
		assertEquals("900", values(polled, "POOL_AVG_RESPONSE_TIME").get("A"));
	}

	@Test
	public void pollsStatus() throws Exception {
		List<StorageDataCollectionObject> polled = poll("Storage_DiskPool_Status", "Storage_Port_Status", "Storage_Powersupply_Status", "Storage_Battery_Status",
				"Storage_Temperature_Sensor_Status", "Storage_Fan_Status", "Storage_Chassis_Status", "Storage_Controller_Status", "Storage_StoragePool_Status",
				"Storage_DISK_Status", "Storage_Volume_Status");
		assertEquals(11, polled.size());
		// Every name in this poll is a status monitor, so whichever collection comes first must
		// have numeric set to false.
		assertFalse(polled.get(0).numeric);
		// Map.of compares the whole map, so dgA01, dgA02 and dgB01 must be the only ids. Their
		// words FTOL, CRIT and QTOF map to codes 0, 1 and 1 in StorageComponentStatus.
		assertEquals(Map.of("dgA01", "FTOL", "dgA02", "CRIT", "dgB01", "QTOF"), values(polled, "Storage_DiskPool_Status"));
		assertEquals("Disconnected", values(polled, "Storage_Port_Status").get("B0"));
		assertEquals(Map.of("Current 12V Rail Loc: left-PSU", "OK", "Voltage 12V Rail Loc: left-PSU", "Warning"), values(polled, "Storage_Powersupply_Status"));
		assertEquals("Error", values(polled, "Storage_Battery_Status").get("Capacitor Charge-Ctlr B"));
		assertEquals(Map.of("CPU Temperature-Ctlr A", "OK"), values(polled, "Storage_Temperature_Sensor_Status"));
		assertEquals("Critical", values(polled, "Storage_Fan_Status").get("Fan Loc:right-PSU 2"));
		assertEquals("Down", values(polled, "Storage_Controller_Status").get("B"));
		assertEquals("Degraded", values(polled, "Storage_StoragePool_Status").get("B"));
		// The disk that discovery reported with onlineStatus Spare reports Spun Down here, the one
		// word that StorageComponentStatus maps to code 2.
		assertEquals("Spun Down", values(polled, "Storage_DISK_Status").get("disk_01.00"));
		assertEquals("Fault", values(polled, "Storage_Volume_Status").get("vol-backup"));
	}
}
