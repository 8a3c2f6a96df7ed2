package com.me.opstor.status;

import com.me.opstor.utils.storageapi.StorageObject;

/**
 * Maps the status words of a storage device to status codes: 0 Online, 1 Offline, 2 Spare, 3 Unknown
 */
public class StorageComponentStatus {

	/**
	 * @param modelId model of the device; the words mapped are the same for each model
	 */
	public StorageComponentStatus(int modelId) {
	}

	/**
	 * Map a status word to its code and count it in the summary
	 *
	 * @param summary
	 * @param status
	 * @return status code
	 */
	public int setComponentStatus(StorageObject.StorageStatusSummary summary, String status) {
		int code = 3;
		switch(status == null ? "" : status.toUpperCase()) {
			case "OK": case "UP": case "OPERATIONAL": case "AVAILABLE": case "WARNING": case "DEGRADED": case "FTOL": case "FTDN":
				code = 0;
				break;
			case "DOWN": case "ERROR": case "FAULT": case "CRITICAL": case "UNRECOVERABLE": case "UNAVAILABLE": case "DISCONNECTED": case "NOT PRESENT":
			case "CRIT": case "DMGD": case "MSNG": case "OFFL": case "QTCR": case "QTDN": case "QTOF": case "STOP":
				code = 1;
				break;
			case "SPUN DOWN":
				code = 2;
				break;
			default:
				break;
		}
		summary.statusCount[code]++;
		return code;
	}
}
