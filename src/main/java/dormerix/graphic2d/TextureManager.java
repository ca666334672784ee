package dormerix.graphic2d;

import dormerix.system.Platform;

import java.util.HashMap;

/**
 * Static cache of textures, one CGTexture per asset path. Images load lazily on the first
 * Activate.
 */
public class TextureManager
{
	/**
	 * Raised by Init. A texture whose last upload belongs to an older generation uploads again on
	 * its next Activate, cached or not.
	 */
	static int m_nGeneration = 0;
	private static HashMap<String, CGTexture> m_Textures = new HashMap<String, CGTexture>();

	/**
	 * Called on every surface change: the GL context may be new, so every texture uploads again.
	 */
	public static void Init()
	{
		m_nGeneration++;
	}

	public static CGTexture CreateFilteredTexture(String szName)
	{
		return CreateFilteredTexture(szName, Platform.m_bFilteredTexture);
	}

	/**
	 * Returns the cached texture of that path, or a new one (not loaded yet). The filter of the
	 * first request is kept.
	 */
	public static CGTexture CreateFilteredTexture(String szName, boolean bFiltered)
	{
		CGTexture t = m_Textures.get(szName);
		if (t == null)
		{
			t = new CGTexture();
			t.m_szName = szName;
			t.m_bFiltered = bFiltered;
			m_Textures.put(szName, t);
		}
		return t;
	}

	public static CGTexture FindTexture(String szName)
	{
		return m_Textures.get(szName);
	}

	public static void DeleteTexture(CGTexture t)
	{
		if (t == null)
			return;
		t.DeleteGL();
		if (t.m_szName != null && m_Textures.get(t.m_szName) == t)
			m_Textures.remove(t.m_szName);
	}

	/**
	 * Deletes every cached texture and empties the cache. One still held elsewhere loads again on
	 * its next Activate.
	 */
	public static void ClearTextures()
	{
		for (CGTexture t : m_Textures.values())
			t.DeleteGL();
		m_Textures.clear();
	}

	// puts back a texture that was dropped from the cache and is in use again, when its path is free
	static void Readd(CGTexture t)
	{
		if (!m_Textures.containsKey(t.m_szName))
			m_Textures.put(t.m_szName, t);
	}
}
