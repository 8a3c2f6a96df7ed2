/*
 * Holds the inventory that a discovery fills: one LinkedHashMap per component kind, keyed by
 * component id, plus status summaries that count components per status code. Callers make an empty
 * record with a get method, fill its public fields, then store it with the matching add method. A
 * record that is never added is not part of the inventory. Status summaries are made on first
 * request and then reused, so each later count for the same key adds to the same array.
 */
package com.me.opstor.utils.storageapi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inventory of a storage device: each component kept under its id, in the order added
 */
public class StorageObject {

	/**
	 * LinkedHashMap keeps ids in the order they were first put. Adding a record under an id
	 * already present replaces that record but keeps its first position.
	 */
	public Map<String, RaidInfoObject> raidInfoObjects = new LinkedHashMap<>();
	public Map<String, RaidControllerObject> raidControllerObjects = new LinkedHashMap<>();
	public Map<String, StoragePool> storagePools = new LinkedHashMap<>();
	public Map<String, VolumeObject> volumeObjects = new LinkedHashMap<>();
	public Map<String, VolumeGroupObject> volumeGroupObjects = new LinkedHashMap<>();
	public Map<String, PortObject> portObjects = new LinkedHashMap<>();
	public Map<String, HostGroupObject> hostGroupObjects = new LinkedHashMap<>();
	public Map<String, HostObject> hostObjects = new LinkedHashMap<>();
	public Map<String, ChassisObject> chassisObjects = new LinkedHashMap<>();
	public Map<String, DiskObject> diskObjects = new LinkedHashMap<>();
	public Map<String, DiskPoolObject> diskPoolObjects = new LinkedHashMap<>();
	public Map<String, SnapshotObject> snapshotObjects = new LinkedHashMap<>();
	public Map<String, HardwareObject> hardwareObjects = new LinkedHashMap<>();
	/**
	 * The two getStorageStatusSummaryObject methods build these keys. Component type 7 is stored
	 * under "7", and component type 5 with hardware type 5 under "5_5". The two forms cannot
	 * collide, because only the second holds an underscore.
	 */
	public Map<String, StorageStatusSummary> statusSummaries = new LinkedHashMap<>();	//Under componentType, or componentType_hardwareType

	public static class RaidInfoObject {
		public String id, name, moName, vendor, model, serialNumber, location, manufacturer, noOfDrives;
		/**
		 * Capacities are kept as text and start as "0", so a device that reports none still reads
		 * as zero rather than null; the other String fields stay null until set.
		 */
		public String configuredCapacity = "0", rawCapacity = "0", freeCapacity = "0", usedCapacity = "0";
		public Map<String, Object> additionalData;
	}

	public static class RaidControllerObject {
		public String id, name, serialnumber, version, status, model, vendor, location;
		public int no_ports;
		public Map<String, Object> additionalData;
	}

	public static class StoragePool {
		public String id, name, type, no_volumes, totalCapacity, freeCapacity, usedCapacity;
		public Map<String, Object> additionalData;
	}

	public static class VolumeObject {
		public String id, name, serialNumber, status, totalCapacity, parentId, parentName;
		public int parentComponentType;
		public Map<String, Object> additionalData;
	}

	public static class VolumeGroupObject {
		public String id, name;
		public int noOfVolumes;
		public Map<String, Object> additionalData;
	}

	public static class PortObject {
		public String id, name, status, speed, wwn, macAddress, iqn, parentId, parentName;
		public long type;
		public int parentComponentType;
		public Map<String, Object> additionalData;
	}

	public static class HostGroupObject {
		public String id, name;
		public Map<String, Object> additionalData;
	}

	public static class HostObject {
		public String id, name, hostGroup, parentId, parentName;
		public int parentComponentType;
		public Map<String, Object> additionalData;
	}

	public static class ChassisObject {
		public String id, name, model, type, status, serialNumber;
		public Map<String, Object> additionalData;
	}

	public static class DiskObject {
		/**
		 * A status code from StorageComponentStatus indexes this array. For example, "Spun Down"
		 * maps to code 2, which reads as "Spare", and any unlisted word maps to 3, which reads as
		 * "Unknown".
		 */
		public static final String[] diskOnlineStatus = {"Online", "Offline", "Spare", "Unknown"};	//Indexed by status code
		public String id, name, model, vendor, location, speed, description, temperature, rawCapacity, serialNumber, healthStatus, onlineStatus, diskType, parentId, parentName;
		public int parentComponentType;
		public Map<String, Object> additionalData;
	}

	public static class DiskPoolObject {
		public String id, name, totalcapacity, freecapacity, usedcapacity, status, type, parentId, parentName;
		public int no_of_disks, parentComponentType;
		public Map<String, Object> additionalData;
	}

	public static class SnapshotObject {
		public String id, name, serialNumber, size, creationTime, parentId, parentName;
		public int parentComponentType;
		public Map<String, Object> additionalData;
	}

	public static class HardwareObject {
		public String id, name, location, status, currentValue;
		public long hardwareType;
		public Map<String, Object> additionalData;
	}

	public static class StorageStatusSummary {
		/**
		 * Indexes 0 to 3 match the codes that StorageComponentStatus.setComponentStatus returns,
		 * so each of its calls adds one to exactly one slot and the counts only grow.
		 */
		public int[] statusCount = new int[4];		//Count of components per status code: Online, Offline, Spare, Unknown
	}

	/**
	 * Each factory makes a fresh, empty record and keeps no reference to it; the record enters the
	 * inventory only when passed to the matching add method below.
	 */
	public RaidInfoObject getRaidInfoObject() { return new RaidInfoObject(); }
	public RaidControllerObject getRaidControllerObject() { return new RaidControllerObject(); }
	public StoragePool getStoragePoolobj() { return new StoragePool(); }
	public VolumeObject getVolumeObject() { return new VolumeObject(); }
	public VolumeGroupObject getVolumeGroupObject() { return new VolumeGroupObject(); }
	public PortObject getPortObject() { return new PortObject(); }
	public HostGroupObject getHostGroupObject() { return new HostGroupObject(); }
	public HostObject getHostDetailsobj() { return new HostObject(); }
	public ChassisObject getChassisObject() { return new ChassisObject(); }
	public DiskObject getDiskObject() { return new DiskObject(); }
	public DiskPoolObject getDiskPoolObject() { return new DiskPoolObject(); }
	public SnapshotObject getSnapshotObject() { return new SnapshotObject(); }
	public HardwareObject getHardwareObject() { return new HardwareObject(); }

	/**
	 * Each add puts the record under the given id unchecked: LinkedHashMap accepts a null id, and
	 * a repeated id replaces the earlier record.
	 */
	public void addRaidInfoObject(String id, RaidInfoObject obj) { raidInfoObjects.put(id, obj); }
	public void addRaidControllerObject(String id, RaidControllerObject obj) { raidControllerObjects.put(id, obj); }
	public void addStoragePool(String id, StoragePool obj) { storagePools.put(id, obj); }
	public void addVolumeObject(String id, VolumeObject obj) { volumeObjects.put(id, obj); }
	public void addVolumeGroupObject(String id, VolumeGroupObject obj) { volumeGroupObjects.put(id, obj); }
	public void addPortObject(String id, PortObject obj) { portObjects.put(id, obj); }
	public void addHostGroupObject(String id, HostGroupObject obj) { hostGroupObjects.put(id, obj); }
	public void addHostDetails(String id, HostObject obj) { hostObjects.put(id, obj); }
	public void addChassisObject(String id, ChassisObject obj) { chassisObjects.put(id, obj); }
	public void addDiskObject(String id, DiskObject obj) { diskObjects.put(id, obj); }
	public void addDiskPoolObject(String id, DiskPoolObject obj) { diskPoolObjects.put(id, obj); }
	public void addSnapshotObject(String id, SnapshotObject obj) { snapshotObjects.put(id, obj); }
	public void addHardwareObject(String id, HardwareObject obj) { hardwareObjects.put(id, obj); }

	/**
	 * @param componentType
	 * @return the status summary of the component type, made the first time
	 */
	public StorageStatusSummary getStorageStatusSummaryObject(int componentType) {
		// computeIfAbsent makes the summary only on the first call for a type and returns that
		// same object afterwards. Counts from repeated discoveries into one StorageObject
		// therefore accumulate, while a new StorageObject starts from zero.
		return statusSummaries.computeIfAbsent(String.valueOf(componentType), k -> new StorageStatusSummary());
	}

	/**
	 * @param componentType
	 * @param hardwareType
	 * @return the status summary of the component and hardware type, made the first time
	 */
	public StorageStatusSummary getStorageStatusSummaryObject(int componentType, long hardwareType) {
		// The key joins both numbers with an underscore, so (5, 5L) gives "5_5", kept apart from
		// the summary under "5" that the one-argument form uses.
		return statusSummaries.computeIfAbsent(componentType + "_" + hardwareType, k -> new StorageStatusSummary());
	}
}
