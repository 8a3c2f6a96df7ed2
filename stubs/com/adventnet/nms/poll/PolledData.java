package com.adventnet.nms.poll;

/**
 * Stand-in for the monitoring server's PolledData, which its poller makes for each polled monitor.
 * Only what DellME4ApiUtil calls: the monitor's name.
 */
public class PolledData {

	private final String name;

	public PolledData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
