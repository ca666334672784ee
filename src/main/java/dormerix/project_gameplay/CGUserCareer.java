/*
 * Keeps the player's career as shared static state: adventure level, per-level scores, money, best
 * survival and timed scores, tutorial flags, power-up levels, shop consumable counts and jetpack
 * unlocks and choice. Load resets every field to its default and then reads the fields from the
 * "UserCareer" store. Save writes the same fields in the same order, so the two methods must
 * change together or old saves will be read misaligned. Save does nothing until Load has run,
 * because only Load sets m_bReadyToSave. Nick and device platform are cleared by Reset but are
 * neither saved nor loaded.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGUserCareer
{
	public static final int eMaxLevels=30;

	public static int[]	shopInstantReviveCost = {1500, 5000};
	public static int[] 	shopHeadStartCost = {700, 2500};
	public static int[]	shopSuperHeadStartCost = {1200, 3500};
	public static int   m_nBestSurvivalScore;
	/**
	 * Stays null until Reset allocates ten entries; Load and Save index into it, so Reset must run
	 * before either.
	 */
	public static int[] m_nBestTimedScore;

	protected static String m_szNick = new String();
	protected static int m_nAdventureLevel = 0;
	protected static String m_szDevicePlatform;

	/**
	 * IsGoodScore compares against entry 9, and UnlockAllLevels writes into entries 0 to 16.
	 */
	public static int[] m_arrLevelScore = new int[100];

	public static int m_nMoney = 0;

	/**
	 * One level per power-up, from 1 after Reset up to 4 through AddPowerupLevel; level n selects
	 * entry n-1 of arrPowerUpTime, so level 2 gives 8000.
	 */
	public static int[] arrPowerUpLevel = new int[3];
	public static final int[] arrPowerUpTime = {6000, 8000, 10000, 12000};
	public static final int[] arrPowerUpCost = {1000, 1500, 2200, 4000};

	public static int shopInstantRevive = 0;
	public static int shopHeadStart = 0;
	public static int shopSuperHeadStart = 0;
	
	/**
	 * Set only by Load, so a Save before any Load writes nothing.
	 */
	public static boolean m_bReadyToSave = false;
	public static boolean m_bTutorial = false;

	//story tutorials
	public static boolean m_bTutorialStoryJump = true;
	public static boolean m_bTutorialStorySlide = true;
	public static boolean m_bTutorialStoryDoubleJump = true;

	//jetpacks
	public static int[] shopJetCost = {3000, 5000};
	public static boolean[] m_arrJetUnlock = new boolean[2];
	public static int m_nJetType = 0;
	public static final float[][] m_arrJetData = {
																				{1.0f, 1.0f},
																				{1.3f, 1.2f},
																				{1.5f, 1.5f},
	};
	
	/**
	 * Power-up levels come back as 1 rather than 0, so a fresh career gets 6000 from
	 * GetPowerupTime for every id.
	 */
	public static void Reset()
	{
		m_nAdventureLevel = 0;
		m_szNick = "";
		m_szDevicePlatform = "";
		m_arrLevelScore = new int[100];
		for (int i = 0; i < 100; ++i)
			{
				m_arrLevelScore[i] = 0;
			}
		m_nMoney = 0;

		m_nBestSurvivalScore = 0;
		m_nBestTimedScore = new int[10];

		for(int i = 0; i < 10; i++)
		{
			m_nBestTimedScore[i] = 0;
		}

		m_bTutorial = true;
		//story tutorials
		m_bTutorialStoryJump = true;
		m_bTutorialStorySlide = true;
		m_bTutorialStoryDoubleJump = true;
		
		for(int i = 0; i < arrPowerUpLevel.length; i++)
			arrPowerUpLevel[i] = 1;

		shopInstantRevive = 0;
		shopHeadStart = 0;
		shopSuperHeadStart = 0;
				
		for(int i = 0; i < m_arrJetUnlock.length; i++)
			m_arrJetUnlock[i] = false;
		m_nJetType = 0;
	}
	
	/**
	 * True only when the score is strictly greater than entry 9: with 500 stored there, 500
	 * returns false and 501 returns true.
	 */
	public static boolean IsGoodScore(int score)
	{
		if(score > m_arrLevelScore[9])
			return true;
		else
			return false;
	}

	/**
	 * Reset runs first, so a missing or empty store leaves the defaults, and Save is enabled even
	 * if nothing has been stored yet.
	 */
	public static void Load()
	{
		Reset();

		m_bReadyToSave = true;

		BGStore store = BGStore.openStoreToRead("UserCareer");

		if(store != null)
		{
			try 
			{
				DataInputStream is = store.getInStream();

				// An empty stream skips all reads, which keeps the defaults from Reset.
				if(is != null && is.available() > 0)
				{
					m_nAdventureLevel = is.readInt();

					m_arrLevelScore = new int[100];

					for(int i = 0; i < 100; i++)
					{
						m_arrLevelScore[i] = is.readInt();
					}

					m_nMoney = is.readInt();

					m_nBestSurvivalScore = is.readInt();

					for(int i = 0; i < 10; i++)
					{
						// Reads into the array Reset just allocated, so the ten entries must match
						// the ten that Save writes.
						m_nBestTimedScore[i] = is.readInt();
					}

					m_bTutorial = is.readBoolean();

					//story tutorials
					m_bTutorialStoryJump = is.readBoolean();
					m_bTutorialStorySlide = is.readBoolean();
					m_bTutorialStoryDoubleJump = is.readBoolean();
					
					for(int i = 0; i < arrPowerUpLevel.length; i++)
					{
						arrPowerUpLevel[i] = is.readInt();
					}

					shopInstantRevive = is.readInt();
					shopHeadStart = is.readInt();
					shopSuperHeadStart = is.readInt();
											
					// How many flags are read depends on the current array length, so resizing it
					// changes the stored layout.
					for(int i = 0; i < m_arrJetUnlock.length; i++)
						m_arrJetUnlock[i] = is.readBoolean();
					
					m_nJetType = is.readInt();
				}

				store.close();
			} 
			catch (Exception e) 
			{
				Log.DEBUG_LOG(4, "Reading UserCareer from RS failed!");
				store.close();
				// Any failure partway through discards the values already read by resetting again.
				Reset();
			}
		}
	}

	/**
	 * Writes fields in the exact order Load reads them; an IOException is logged with its stack
	 * trace.
	 */
	public static void Save()
	{
		if(m_bReadyToSave == false || m_arrLevelScore == null)
			return;

		BGStore store = BGStore.openStoreToWrite("UserCareer");

		if (store != null)
		{
			try 
			{
				DataOutputStream os = store.getOutStream();

				os.writeInt(m_nAdventureLevel);

				for(int i = 0; i < 100; i++)
				{
					os.writeInt(m_arrLevelScore[i]);
				}

				os.writeInt(m_nMoney);

				os.writeInt(m_nBestSurvivalScore);

				for(int i = 0; i < 10; i++)
				{
					os.writeInt(m_nBestTimedScore[i]);
				}

				os.writeBoolean(m_bTutorial);

				//story tutorials
				os.writeBoolean(m_bTutorialStoryJump);
				os.writeBoolean(m_bTutorialStorySlide);
				os.writeBoolean(m_bTutorialStoryDoubleJump);
				
				for(int i = 0; i < arrPowerUpLevel.length; i++)
				{
					os.writeInt(arrPowerUpLevel[i]);

				}

				os.writeInt(shopInstantRevive);
				os.writeInt(shopHeadStart);
				os.writeInt(shopSuperHeadStart);

				for(int i = 0; i < m_arrJetUnlock.length; i++)
					os.writeBoolean(m_arrJetUnlock[i]);
				
				os.writeInt(m_nJetType);

				store.close();
			} catch (IOException ioe)
			{
				Log.DEBUG_LOG(4, "Serialization of UserCareer failed!");
				ioe.printStackTrace();
			}
		}
	}

	public static void SetAdventureLevel(int level)
	{
		m_nAdventureLevel = level;
	}

	public static int GetAdventureLevel()
	{
		return m_nAdventureLevel;
	}

	public static void SetNick(String nick)
	{
		m_szNick = nick;
	}

	public static String GetNick()
	{
		return m_szNick;
	}

	public static void SetDevicePlatform(String platform)
	{
		m_szDevicePlatform = platform;
	}

	public static String GetDevicePlatform()
	{
		return m_szDevicePlatform;
	}

	/**
	 * Sets adventure level 17 and writes 3 into the first 17 score entries; nothing is saved until
	 * Save is called.
	 */
	public static void UnlockAllLevels()
	{
		int levelCount = 17;

		m_nAdventureLevel = levelCount;

		for (int i = 0; i < levelCount; ++i)
			m_arrLevelScore[i] = 3;
	}

	/**
	 * Ignores out-of-range ids and stops at 4, the number of entries in arrPowerUpTime and
	 * arrPowerUpCost.
	 */
	public static void AddPowerupLevel(int id)
	{
		if(id >= 0 && id < arrPowerUpLevel.length)
		{
			if(arrPowerUpLevel[id] < 4)
				arrPowerUpLevel[id] ++;
		}
	}

	public static int GetPowerupLevel(int id)
	{
		if(id >= 0 && id < arrPowerUpLevel.length)
		{
			return arrPowerUpLevel[id];
		}
		
		return 0;
	}

	/**
	 * Level 3 returns arrPowerUpTime[2], which is 10000; a bad id or level 0 returns 0.
	 */
	public static int GetPowerupTime(int id)
	{
		if(id >= 0 && id < arrPowerUpLevel.length && arrPowerUpLevel[id] != 0)
		{
			return arrPowerUpTime[arrPowerUpLevel[id] - 1];
		}
		
		return 0;
	}

	public static void AddInstantRevive(int value)
	{
			shopInstantRevive += value;
	}

	public static void AddHeadStart(int value)
	{
		shopHeadStart += value;
	}

	public static void AddSuperHeadStart(int value)
	{
		shopSuperHeadStart += value;
	}

	/**
	 * Takes one charge only when the count is positive; at zero it returns false and leaves the
	 * count at zero.
	 */
	public static boolean UseInstantRevive()
	{
			if(shopInstantRevive > 0)
			{
				shopInstantRevive --;
				return true;
			}
			else
				return false;
	}

	public static boolean UseHeadStart()
	{
			if(shopHeadStart > 0)
			{
				shopHeadStart --;
				return true;
			}
			else
				return false;
	}

	public static boolean UseSuperHeadStart()
	{
			if(shopSuperHeadStart > 0)
			{
				shopSuperHeadStart --;
				return true;
			}
			else
				return false;
	}

	/**
	 * Checks each power-up through GetPowerupLevel and returns true as soon as one is below the
	 * cap of 4.
	 */
	public static boolean IsUpgradeAvailable()
	{
		for(int i = 0; i < arrPowerUpLevel.length; i++)
		{
			if(GetPowerupLevel(i) < 4)
				return true;
		}
		
		return false;
	}
}
