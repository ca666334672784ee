/*
 * Opens files from the app's assets for callers that name them with a leading slash. m_Context
 * must be set first; AppActivity.onCreate sets it. OpenFile and OpenFileUpper return an open
 * stream or null, and OpenURLFile always returns null.
 */
package dormerix.system;

import android.content.Context;

import java.io.InputStream;

public class FileManager
{
	public static Context m_Context;
	public static String m_szURL = "http://203.0.113.78/jetpack_dash/";
	
	public static boolean CheckFile(String szFileName)
	{
		// Asset paths are relative, so one leading slash is removed; an empty name throws
		// StringIndexOutOfBoundsException here.
		if (szFileName.charAt(0) == '/')
		{
			szFileName = szFileName.substring(1);
		}
		boolean bRet = true;
        try
        {
        	m_Context.getAssets().open(szFileName).close();
		} catch (Exception e)
		{
			bRet = false;
		}	
		return bRet;
	}
	
	public static InputStream OpenFile(String szFileName)
	{
		InputStream is = null;
		if (szFileName.charAt(0) == '/')
		{
			szFileName = szFileName.substring(1);
		}
		int nTries = 0;
		// The loop body runs once: success sets nTries to 1, and failure also raises it to 1. A
		// missing asset therefore returns null, with no retry.
		while (nTries == 0)
		{
	        try
	        {
				is = m_Context.getAssets().open(szFileName);
	    		nTries = 1;
			} 
			catch (Exception e)
			{
				nTries++;
			}	
		}
		return is;
	}		
	public static InputStream OpenFileUpper(String szFileName)
	{
		InputStream is = null;
		if (szFileName.charAt(0) == '/')
		{
			szFileName = szFileName.substring(1);
		}
		// The whole path, folders included, is upper-cased, so the asset must be stored under that
		// name.
		szFileName = szFileName.toUpperCase();
		int nTries = 0;
		while (nTries == 0)
		{
	        try
	        {
				is = m_Context.getAssets().open(szFileName);
	    		nTries = 1;
			} 
			catch (Exception e)
			{
				nTries++;
			}	
		}
		return is;
	}		
	public static InputStream OpenURLFile(String szFile)
	{
		return null;
	}
}
