package dormerix.system;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files in the app's private internal storage. m_Context must be set before any call.
 */
public class InternalStorage
{
	public static Context m_Context;

	/**
	 * Returns null when there is no such file.
	 */
	public static FileInputStream OpenRead(String szName)
	{
		try
		{
			return m_Context.openFileInput(szName);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Replaces the file's content with the given bytes; a temporary file is renamed over it, so a
	 * half written file never stands under the name.
	 */
	public static boolean Write(String szName, byte[] data)
	{
		File tmp = new File(m_Context.getFilesDir(), szName + ".tmp");
		try
		{
			FileOutputStream os = new FileOutputStream(tmp);
			os.write(data);
			os.close();
			return tmp.renameTo(new File(m_Context.getFilesDir(), szName));
		}
		catch (IOException e)
		{
			tmp.delete();
			return false;
		}
	}
}
