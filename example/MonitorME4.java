import com.adventnet.nms.poll.PolledData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.me.opstor.constants.StorageInstanceBuilder;
import com.me.opstor.utils.storageapi.DellME4ApiUtil;

import java.util.Vector;

/**
 * Example of the monitoring server's part: connect to an ME4 array, discover its inventory and poll monitors.
 * Arguments: the array's URL, username, password, then the monitor names to poll.
 */
public class MonitorME4 {

	public static void main(String[] args) throws Exception {
		StorageInstanceBuilder builder = new StorageInstanceBuilder();
		builder.url = args[0];
		builder.timeout = 30;
		builder.modelId = "1";
		builder.deviceProps.setProperty("username", args[1]);
		builder.deviceProps.setProperty("password", args[2]);
		DellME4ApiUtil me4 = new DellME4ApiUtil(builder);
		System.out.println("isConnected: " + me4.isConnected);
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		System.out.println(gson.toJson(me4.modelRaid()));
		Vector<PolledData> pdatas = new Vector<>();
		for(int i = 3; i < args.length; i++) {
			pdatas.add(new PolledData(args[i]));
		}
		System.out.println(gson.toJson(me4.getPerformanceMonitors(pdatas)));
	}
}
