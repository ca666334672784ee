package dormerix.graphic2d;

import dormerix.system.FileManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Display texts by id, read once from a UTF-8 asset with one `TID=text` a line (lines starting
 * with # are comments). A '|' in a text is the line break (char)255.
 */
public class LanguagePack
{
	private HashMap<String, String> m_Texts = new HashMap<String, String>();

	public LanguagePack(String szAssetPath)
	{
		InputStream is = FileManager.OpenFile(szAssetPath);
		if (is == null)
			return;
		try
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = br.readLine()) != null)
			{
				// a byte order mark would stick to the first id
				if (szLine.length() > 0 && szLine.charAt(0) == '\uFEFF')
					szLine = szLine.substring(1);
				int nEq = szLine.indexOf('=');
				if (nEq <= 0 || szLine.charAt(0) == '#')
					continue;
				m_Texts.put(szLine.substring(0, nEq).trim(), szLine.substring(nEq + 1).replace('|', (char)255));
			}
			br.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The text of tid; an unknown tid comes back as itself. English (0) is the only language, so
	 * nLanguageID picks nothing yet.
	 */
	public String getTranslatedString(int nLanguageID, String szTID)
	{
		String s = m_Texts.get(szTID);
		return s != null ? s : szTID;
	}
}
