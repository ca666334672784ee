package dormerix.project_gameplay;

/**
 * Statistics of the current run: distance score (distance / 100), coins taken and whether the
 * run has been perfect so far. All state is static; Reset starts a new run.
 */
public class CGLevelStats
{
	public static int m_nScore = 0;
	public static int m_nCoins = 0;
	// Cleared by Jetpack.StartDead.
	public static boolean m_bPerfectLevel = true;
	public static boolean m_bPerfectFlying = true;

	public static void Reset()
	{
		m_nScore = 0;
		m_nCoins = 0;
		m_bPerfectLevel = true;
		m_bPerfectFlying = true;
	}

	public static void SetScore(int nScore)
	{
		m_nScore = nScore;
	}

	public static void SetCoins(int nCoins)
	{
		m_nCoins = nCoins;
	}

	public static void AddCoins(int nCoins)
	{
		m_nCoins += nCoins;
	}
}
