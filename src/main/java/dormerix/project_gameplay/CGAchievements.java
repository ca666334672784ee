/*
 * Keeps achievement flags and progress counters in static state shared by the whole game, and
 * saves them in a store named "Achievements". completeAchievement marks an index done and plays a
 * sound and shows a popup only the first time. Load reads ten booleans and then five counters.
 * Save writes them in the same order and does nothing until Load has set m_bLoaded.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements {
	public static final int eMaxAchievements = 10;

	// run achievements
	public static final int eAchi_RunDistance_1 = 0, eAchi_RunDistance_2 = 1,

	// coins achievements
	eAchi_Coins_1 = 2, eAchi_Coins_2 = 3, eAchi_Coins_3 = 4,

	// fly achievements
	eAchi_FlyDistance_1 = 5, eAchi_FlyDistance_2 = 6,

	// survival achievements
	eAchi_Survival_1 = 7, eAchi_Survival_2 = 8, eAchi_Survival_3 = 9;

	// achievements data
	public static int m_nGatheredCoins, m_nSlideDistance, m_nPerfectLevels, m_nDistance, m_nCoin, m_nRunDistance, m_nFlyDistance;

	// achievements Limits
	public static final float eLargeSurvivalDistance = 100000, eSmallSurvivalDistance = 40000, eMinSlidelDistance = 50000;

	// achievements states
	protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];

	// previous score
	public static int m_nPrevScore = 0;

	// set once the store has been read
	protected static boolean m_bLoaded = false;

	// reset achievements
	public static void Reset() {
		for (int i = 0; i < eMaxAchievements; i++)
			arrAchievementsCompleted[i] = false;

		m_nGatheredCoins = m_nSlideDistance = m_nPerfectLevels = m_nDistance = m_nCoin = m_nRunDistance = m_nFlyDistance = 0;
		m_nPrevScore = 0;
	}

	/**
	 * nIndex must be in 0..9 or the array access throws; a repeat call returns early, so the sound
	 * and popup fire once per achievement.
	 */
	public static void completeAchievement(int nIndex) {
		// already completed
		if (arrAchievementsCompleted[nIndex])
			return;

		CGSoundSystem.Play(CGSoundSystemEnums.eAchievement, false);
		arrAchievementsCompleted[nIndex] = true;
		AchievementPopup.NewAchievement(nIndex);
	}

	public static boolean isAchievementCompleted(int nIndex) {
		return arrAchievementsCompleted[nIndex];
	}

	// scans for the first uncompleted achievement; the result is not used
	protected static void checkAllAchievementsCompleted() {
		int i = 0;
		for (; i < eMaxAchievements; i++) {
			if (arrAchievementsCompleted[i] == false)
				break;
		}
	}

	// loads achievement from a store
	public static void Load() {
		// try to open the store
		BGStore cStore = BGStore.openStoreToRead("Achievements");

		// With no store there is nothing to lose, so loading counts as done and a later Save
		// creates the store.
		if (cStore == null) {
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
			return;
		}

		try {
			// load the data bit by bit
			DataInputStream dis = cStore.getInStream();
			// An empty stream leaves the current flags and counters unchanged but still marks
			// loading as done.
			if (dis != null && dis.available() > 0) {
				for (int i = 0; i < eMaxAchievements; i++) {
					arrAchievementsCompleted[i] = dis.readBoolean();
				}

				m_nGatheredCoins = dis.readInt();
				m_nSlideDistance = dis.readInt();
				m_nPerfectLevels = dis.readInt();

				m_nCoin = dis.readInt();
				m_nRunDistance = dis.readInt();
			}
			cStore.close();

			m_bLoaded = true;
		} catch (Exception e) {
			// A failed or partial read resets every flag and counter to zero and still sets
			// m_bLoaded, so the next Save writes those zeros.
			Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
			cStore.close();
			Reset();

			m_bLoaded = true;
		}
	}

	// saves achievements to a store
	public static void Save() {
		// This guard keeps a Save that runs before Load from overwriting stored progress with
		// default values.
		if (!m_bLoaded) {
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		// create the store
		BGStore cStore = BGStore.openStoreToWrite("Achievements");

		if (cStore != null) {
			try {
				// write the boolean array
				DataOutputStream dos = cStore.getOutStream();
				// The write order must match Load exactly: ten booleans, then gathered coins,
				// slide distance, perfect levels, coin and run distance.
				for (int i = 0; i < eMaxAchievements; i++)
					dos.writeBoolean(arrAchievementsCompleted[i]);

				dos.writeInt(m_nGatheredCoins);
				dos.writeInt(m_nSlideDistance);
				dos.writeInt(m_nPerfectLevels);

				dos.writeInt(m_nCoin);
				dos.writeInt(m_nRunDistance);

				cStore.close();
			} catch (IOException ex) {
				Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
				ex.printStackTrace();
			}
		}
	}
}
