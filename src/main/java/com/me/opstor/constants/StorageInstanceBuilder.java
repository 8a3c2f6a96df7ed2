package com.me.opstor.constants;

import java.util.Properties;

/**
 * Connection details and poll context of one storage device, filled by the monitoring server
 */
public class StorageInstanceBuilder {

	public String url = null;								//Base URL of the device API, as https://host:port
	public int timeout = 30;								//Connect and read timeout in seconds
	public boolean ignoreHostNameVerifier = false;			//Accept any host name over https
	public String modelId = null;							//Model of the device, a number
	public Properties deviceProps = new Properties();		//"username" and "password" of the device
	public Properties requestHeader = null;					//Headers sent with each request
	public boolean isStatusPoll = false;
	public String moName = null;
	public String moDisplayName = null;
}
