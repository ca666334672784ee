package dormerix.core;

/**
 * A repeatable random sequence: the same start value gives the same numbers.
 */
public class RandSync
{
	private static long m_lSeed = 0;

	public static void Init()
	{
		SetStartValue(0);
	}

	public static void SetStartValue(int nValue)
	{
		m_lSeed = (nValue ^ 0x5DEECE66DL) & ((1L << 48) - 1);
	}

	/**
	 * Returns 0..n-1, or 0 when n is 0.
	 */
	public static int nextInt(int n)
	{
		m_lSeed = (m_lSeed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		int nBits = (int)(m_lSeed >>> 17);
		return (int)((long)nBits * n >>> 31);
	}
}
