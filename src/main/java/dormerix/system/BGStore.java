/*
 * Each store wraps one named file. A read store streams the existing file directly. A write store
 * collects every value in a memory buffer, which close hands in one piece to
 * InternalStorage.Write. Which stream is set depends on the factory used, and a write is kept only
 * if close is called.
 */
package dormerix.system;

import dormerix.core.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A named record store, one file in internal storage. A store opened to write is saved whole on
 * close.
 */
public class BGStore
{
	private String m_szName;
	private DataInputStream m_InStream = null;
	private ByteArrayOutputStream m_Bytes = null;
	private DataOutputStream m_OutStream = null;

	private BGStore(String szName)
	{
		m_szName = szName;
	}

	/**
	 * Returns null when no such store was ever written.
	 */
	public static BGStore openStoreToRead(String szName)
	{
		InputStream is = InternalStorage.OpenRead(szName);
		// A missing file yields null, not an empty store.
		if (is == null)
			return null;
		BGStore store = new BGStore(szName);
		store.m_InStream = new DataInputStream(is);
		return store;
	}

	public static BGStore openStoreToWrite(String szName)
	{
		BGStore store = new BGStore(szName);
		store.m_Bytes = new ByteArrayOutputStream();
		store.m_OutStream = new DataOutputStream(store.m_Bytes);
		return store;
	}

	public DataInputStream getInStream()
	{
		return m_InStream;
	}

	public DataOutputStream getOutStream()
	{
		return m_OutStream;
	}

	public void close()
	{
		try
		{
			if (m_InStream != null)
				m_InStream.close();
			if (m_OutStream != null)
			{
				m_OutStream.flush();
				// A failed write is only logged, and the caller cannot learn of it because close
				// returns nothing.
				if (!InternalStorage.Write(m_szName, m_Bytes.toByteArray()))
					Log.DEBUG_LOG(4, "Writing store " + m_szName + " failed!");
			}
		}
		catch (IOException e)
		{
			Log.DEBUG_LOG(4, "Closing store " + m_szName + " failed!");
		}
		// Nulling both streams makes a second close do nothing.
		m_InStream = null;
		m_OutStream = null;
	}
}
