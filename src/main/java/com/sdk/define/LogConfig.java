/*
 * Holds the settings for log uploads: a size limit for each file and three address strings that
 * have built-in defaults. The string setters keep the current value when given null or an empty
 * string, so a caller can pass blank config without losing the defaults.
 */
package com.sdk.define;

public class LogConfig
{
	public int getMaxFileSize()    						  { return MaxFileSize;     		};
	/**
	 * Unlike the string setters, this one accepts any value, including zero or a negative number.
	 */
	public void setMaxFileSize(int nSize)    		      { MaxFileSize = nSize;    		};
	
	public String getAndroidNativeDumpServer()    		  { return AndroidNativeDumpServer; };
	public void setAndroidNativeDumpServer(String dumpAd) { 
		if(dumpAd != null && !dumpAd.isEmpty() )
		{
			AndroidNativeDumpServer = dumpAd; 
		}
	};
		
	public String getGameLogServer() 					  { return GameLogServer; 			};
	public void setGameLogServer(String gameServer)		  { 
		if(gameServer != null && !gameServer.isEmpty() )
		{
			GameLogServer = gameServer;
		}		
	};
	
	public String getGameLogFile() 						  { return GameLogFile; 			};	
	public void setGameLogFile(String path) 			  
	{ 
		if(path != null && !path.isEmpty() )
		{
			GameLogFile = path;
		}
	};
	//采集每个文件上传具体尺寸
	private int MaxFileSize = 8*1024;
	private String AndroidNativeDumpServer = "http://logs.example/crashlogs/api/comm/cpp";
	private String GameLogServer  = "http://logs.example/crashlogs/api/comm/upgrade";
	private String GameLogFile = "http://logs.example/crashlogs/api/comm/upgrade";
}
