package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds three mission slots shown in the menu. Each slot has a mission type (0 to eMaxMissions-1,
 * or -1 when empty) and a completed flag. m_arrMissionValue holds the target for each type, and a
 * mission is met once its counter reaches that target.
 */
public class CGMissions {

	public static final int eRunDistance	= 0;
	public static final int eCoins			= 1;
	public static final int eFlyDistance	= 2;
	public static final int eSurvivalDistance= 3;
	public static final int eNoCoinsDistance	= 4;
	public static final int eCollectMagnet		= 5;
	public static final int eCollectShield		= 6;
	public static final int eCollectCoinsX2		= 7;
	public static final int eBuyUpgrade			= 8;
	public static final int eBuyBoost			= 9;
	public static final int eRocketMiss			= 10;
	/**
	 * Number of mission types. m_arrUnit, m_arrAddValue and m_arrMissionValue are all indexed by
	 * type and must have this many entries.
	 */
	public static final int eMaxMissions		= 11;
	
	public static int 	m_nSurvive 	= 0;
	public static int 	m_nCoin 	= 0;
	public static int 	m_nNoCoin 	= 0;
	public static int 	m_nRun 		= 0;
	public static int 	m_nFly		= 0;
	public static int 	m_nMagnet	= 0;
	public static int 	m_nShield	= 0;
	public static int 	m_nCoinsX2	= 0;
	public static int 	m_nBuyUpgrade=0;
	public static int 	m_nBuyBoost	= 0;
	public static int 	m_nRocketsMiss= 0;
	
	public static int 	m_nMissionCount = 0;
	
	// data
	public static int[] 	m_arrUnit = new int[] {
																	1,0,1,1,1,0,0,0,0,0,0
															  };	// count units
	/**
	 * Added to a type's target each time a completed slot of that type is replaced. For example,
	 * run distance goes 50, 100, 150. The buy missions add 0, so they stay at 1.
	 */
	private static int[] 	m_arrAddValue = new int[] { 
																	50, 50, 50, 100, 50, 2,2,2,0,0,2
															  	 };	// value add for mission increase value 


	public static int[] 	m_arrMissionValue = new int[eMaxMissions];
	public static int[] 	m_arrMission = new int[3];	// missions in menu
	public static boolean[] m_arrCompleted = new boolean[3];
	
	protected static boolean m_bLoaded = false; 

	
	/**
	 * Resets only the per-run counters. Magnet, shield, coins-x2 and rocket counters carry over
	 * between runs and are saved.
	 */
	public static void Init() {
		// reset activities counters for missions
		m_nSurvive 	= 0;
		m_nCoin 	= 0;
		m_nNoCoin 	= 0;
		m_nRun 		= 0;
		m_nFly		= 0;
		
		// rand missions inactive
		if( m_arrMission[0] < 0 || m_arrMission[1] < 0 || m_arrMission[2] < 0)
			RandAllMissions(); 

		// Runs after the reroll above. Freshly drawn slots are already not completed, so only
		// slots completed last run get a raised target and a new type.
		NewMissions();
	}

	/**
	 * Leaves every slot -1 and completed, so Init must follow before any getter indexes by a
	 * slot's type.
	 */
	public static void Reset() {
		// value to reach (score >= value)
		m_arrMissionValue[eRunDistance] 	= 50; 
		m_arrMissionValue[eCoins] 			= 100; 
		m_arrMissionValue[eFlyDistance] 	= 100; 
		m_arrMissionValue[eSurvivalDistance]= 100;
		m_arrMissionValue[eNoCoinsDistance] = 50; 
		m_arrMissionValue[eCollectMagnet] 	= 3; 
		m_arrMissionValue[eCollectShield] 	= 3; 
		m_arrMissionValue[eCollectCoinsX2] 	= 3; 
		m_arrMissionValue[eBuyUpgrade] 		= 1;
		m_arrMissionValue[eBuyBoost] 		= 1; 
		m_arrMissionValue[eRocketMiss] 		= 2; 
		
		// missions in menu
		m_arrCompleted[0]= true;
		m_arrCompleted[1]= true;
		m_arrCompleted[2]= true;
		m_nMissionCount = 0;	// missions counter

		for(int i = 0; i < 3; i++)
			m_arrMission[i] = -1;	// missions in menu

		// reset activities counters for missions
		m_nSurvive 	= 0;
		m_nCoin 	= 0;
		m_nNoCoin 	= 0;
		m_nRun 		= 0;
		m_nFly		= 0;
		
		m_nMagnet	= 0;
		m_nShield	= 0;
		m_nCoinsX2	= 0;
		m_nBuyUpgrade=0;
		m_nBuyBoost	= 0;
		m_nRocketsMiss= 0;
	}
	
	/**
	 * Zeroes only the counter for the slot's current type. An empty slot (-1) leaves every counter
	 * alone.
	 */
	private static void ResetMissionValue(int nID) {
		// reset activities counters for missions
		if(m_arrMission[nID] == eRunDistance)
			m_nRun = 0;
		else if(m_arrMission[nID] == eCoins)
			m_nCoin = 0;
		else if(m_arrMission[nID] == eFlyDistance)
			m_nFly = 0;
		else if(m_arrMission[nID] == eSurvivalDistance)
			m_nSurvive = 0;
		else if(m_arrMission[nID] == eNoCoinsDistance)
			m_nNoCoin = 0;
		else if(m_arrMission[nID] == eCollectMagnet)
			m_nMagnet = 0;
		else if(m_arrMission[nID] == eCollectShield)
			m_nShield = 0;
		else if(m_arrMission[nID] == eCollectCoinsX2)
			m_nCoinsX2 = 0;
		else if(m_arrMission[nID] == eBuyUpgrade)
			m_nBuyUpgrade = 0;
		else if(m_arrMission[nID] == eBuyBoost)
			m_nBuyBoost = 0;
		else if(m_arrMission[nID] == eRocketMiss)
			m_nRocketsMiss = 0;
	}

	// checks all missions
	public static void NewMissions() {
		// The old type's target is raised before the reroll, so if that type is drawn again later
		// it starts from the higher goal.
		for(int i = 0; i < 3; i++) {
			if( m_arrCompleted[i] ) {
				m_arrMissionValue[m_arrMission[i]] += m_arrAddValue[m_arrMission[i]];
				RandMission(i);
			}
		}
	}
	// checks single mission by nID
	public static void NewMission(int nID) {
		if(nID < 0 || nID >= 3) return;
		
		if( m_arrCompleted[nID] ) {
			m_arrMissionValue[m_arrMission[nID]] += m_arrAddValue[m_arrMission[nID]];
			RandMission(nID);
		}
	}

	/**
	 * Draws until the type differs from the other two slots and, for eBuyUpgrade, an upgrade is
	 * still available. At most three types are excluded, so some of the eleven always qualify.
	 */
	private static void RandMission(int nID) {	// rand one mission in menu matrix
		boolean bFind = false;
		while(!bFind) {
			m_arrMission[nID] 	= RandSync.nextInt( eMaxMissions ); 
			// check missions in menu
			boolean bCorrectMission = true;
			// the same mission or mission upgrade and nothing more to upgrade - change mission to different
			for(int i = 0; i < 3; i++)
				if( i != nID )
				{
					if( m_arrMission[nID] == m_arrMission[i] )
						bCorrectMission = false;
					// Upgrade mission for last case - not available - remove from missions
					if( m_arrMission[nID] == eBuyUpgrade && !CGUserCareer.IsUpgradeAvailable() )
						bCorrectMission = false;
				}

			if(bCorrectMission)
			{
				m_arrCompleted[nID] = false;
				// reset nesesary values
				ResetMissionValue(nID);
				bFind = true;
			}
		}
	}

	/**
	 * Clears all slots first so earlier types do not block the new draws. Slots are filled in
	 * order, and each new one is checked against those already set.
	 */
	private static void RandAllMissions() {	// rand all missions in menu matrix
		for(int i = 0; i < 3; i++)
			m_arrMission[i] = -1;	// missions in menu
			
		int i = 0;
		
		boolean bFind = false;
		while(!bFind) {
			m_arrMission[i] 	= RandSync.nextInt( eMaxMissions );
			// check missions in menu
			boolean bCorrectMission = true;
			// the same mission or mission upgrade and nothing more to upgrade - change mission to different
			for(int j = 0; j < 3; j++)
				if(j != i) {
					if(m_arrMission[i] == m_arrMission[j])
						bCorrectMission = false;

					// Upgrade mission for last case - not available - remove from missions
					if( m_arrMission[i] == eBuyUpgrade && !CGUserCareer.IsUpgradeAvailable() )
						bCorrectMission = false;
				}
			
			if(bCorrectMission) {
				m_arrCompleted[i] = false;
				// reset nesesary values
				ResetMissionValue(i);

				// Advances only on an accepted draw, so a rejected type is redrawn for the same
				// slot.
				i++;
				if(3 == i) bFind = true;
			}
		}
	}
	
	// nID - game type (mission type)
	public static boolean CheckMission(int nID) {
		// The argument is a mission type, not a slot; it is mapped to the slot holding it.
		int nMission = IsMissionType(nID);
		
		if(nMission < 0 ) return false;
		
		// Met when counter >= target.
		if( GetMissionValue(nMission) <= GetValue(nMission) )
			return true;
			
		return false;
	}

	// nID - game type (mission type)
	// return mission ID, if <0 - no mission of this type
	public static int IsMissionType(int nID) {
		if(nID < 0 || nID >= eMaxMissions) 
			return -1;
		
		for(int i = 0; i < 3; i++)
			if(m_arrMission[i] == nID) 
				return i;
		return -1;
	}
	
	/**
	 * Takes a slot index 0..2 and returns the counter for the slot's type. Returns 0 when out of
	 * range or the slot is empty.
	 */
	public static int GetValue(int nID) {
		if(nID < 0 || nID >= 3) return 0;
		
		int nVal = 0;

		if(m_arrMission[nID] == eRunDistance)
			nVal = m_nRun;
		else if(m_arrMission[nID] == eCoins)
			nVal = m_nCoin;
		else if(m_arrMission[nID] == eFlyDistance)
			nVal = m_nFly;
		else if(m_arrMission[nID] == eSurvivalDistance)
			nVal = m_nSurvive;
		else if(m_arrMission[nID] == eNoCoinsDistance)
			nVal = m_nNoCoin;
		else if(m_arrMission[nID] == eCollectMagnet)
			nVal = m_nMagnet;
		else if(m_arrMission[nID] == eCollectShield)
			nVal = m_nShield;
		else if(m_arrMission[nID] == eCollectCoinsX2)
			nVal = m_nCoinsX2;
		else if(m_arrMission[nID] == eBuyUpgrade)
			nVal = m_nBuyUpgrade;
		else if(m_arrMission[nID] == eBuyBoost)
			nVal = m_nBuyBoost;
		else if(m_arrMission[nID] == eRocketMiss)
			nVal = m_nRocketsMiss;
		
		return nVal; 
	}

	// return mission type
	public static int GetMissionType(int nID) {
		if(nID < 0 || nID >= 3) 
			return -1;	
		return m_arrMission[nID];
	}

	public static int GetMissionValue(int nID) {
		if(nID < 0 || nID >= 3) 
			return 0;	
		return m_arrMissionValue[ m_arrMission[nID] ];
	}
	
	public static boolean IsCompleted(int nID) {
		if(nID < 0 || nID >= 3) 
			return false;	
		return m_arrCompleted[nID];
	}

	// skip mission - add to completed missions
	public static void SkipMission(int nID) {
		// Gives no money and does not count as a completion; the slot is rerolled at once with a
		// raised target.
		if(nID < 0 || nID >= 3) 
			return;	 
		m_arrCompleted[nID] = true;
		NewMission(nID);
	}

	// completes a mission by id
	public static void CompleteMission(int nID) {
		if(nID < 0 || nID >= 3) 
			return;	 
		// Stops a mission from paying twice. The flag stays set until NewMission or NewMissions
		// rerolls the slot.
		if(m_arrCompleted[nID]) return;
		
		m_arrCompleted[nID] = true;
		m_nMissionCount++;
		// add money
		CGUserCareer.m_nMoney += 300;
		
		MissionPopup.NewPopup(m_arrMission[nID]);
	}
	
	// completes a mission by type
	public static void CompleteMissionType(int nID) {
		// Same as CompleteMission, but looked up by mission type.
		int nMission = IsMissionType(nID);
		if(nMission < 0) return;
		if(m_arrCompleted[nMission]) return;
		
		m_arrCompleted[nMission] = true;
		m_nMissionCount++;
		// add money
		CGUserCareer.m_nMoney += 300;
		
		MissionPopup.NewPopup(m_arrMission[nMission]);
	}

	public static int GetUnit(int nID) {
		if(nID < 0 || nID >= 3) return 0;	 
		// 1 for the four distance types, 0 for count-based ones.
		return m_arrUnit[m_arrMission[nID]];
	}
	
	// load data from RS
	public static void Load() {

		BGStore rs = BGStore.openStoreToRead("Missions");

		if (rs == null) {
			System.out.println("No Missions store!!!!!!!!!!!!!!!!!!!!!!!");
			// Marked loaded even without a store so Save can create it.
			m_bLoaded = true;
			Reset();
			return;
		}
		
		try {
			DataInputStream dataIn = rs.getInStream();

			// An empty stream keeps current values. The field order must match Save exactly.
			if (dataIn != null && dataIn.available() > 0) {
				// value to reach (score >= value)
				for (int i = 0; i < eMaxMissions; i++)
					m_arrMissionValue[i] = dataIn.readInt();
				for (int i = 0; i < 3; i++)
					m_arrMission[i] = dataIn.readInt();
				for (int i = 0; i < 3; i++)
					m_arrCompleted[i] = dataIn.readBoolean();
				m_nMissionCount = dataIn.readInt();
				// missions counter for upgrades
				m_nMagnet = dataIn.readInt();
				m_nShield = dataIn.readInt();
				m_nCoinsX2 = dataIn.readInt();
				m_nRocketsMiss = dataIn.readInt();

			}
			rs.close();
			m_bLoaded = true;

		} catch (Exception e) {
			Log.DEBUG_LOG(4, "Reading Missions from RS failed!");
			rs.close();
			// Any read error drops the partly read data and falls back to defaults.
			Reset();
			m_bLoaded = true;
		}
	}

	// save data to RMS
	public static void Save() {
		// Refuses to write until Load has run, so defaults never overwrite stored progress.
		if(!m_bLoaded) {
			System.out.println("No Missions loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		BGStore rs = BGStore.openStoreToWrite("Missions");
		
		if(rs == null) return;
		
		try 
		{
			// Writes 11 targets, 3 slot types, 3 flags, the count, then four counters. Load reads
			// them in this order.
			DataOutputStream dataOut = rs.getOutStream();

			// value to reach (score >= value)
			for(int i= 0; i < eMaxMissions; i++)
				dataOut.writeInt(m_arrMissionValue[i]);
			
			for(int i= 0; i < 3; i++)
				dataOut.writeInt(m_arrMission[i]);
			for(int i= 0; i < 3; i++)
				dataOut.writeBoolean(m_arrCompleted[i]);
			dataOut.writeInt(m_nMissionCount);
			
			// missions counter for upgrades
			dataOut.writeInt(m_nMagnet);
			dataOut.writeInt(m_nShield);
			dataOut.writeInt(m_nCoinsX2);
			dataOut.writeInt(m_nRocketsMiss);
			
			rs.close();

		} catch (IOException ioe) {
			Log.DEBUG_LOG(4, "Serialization of Missions failed!");
			ioe.printStackTrace();
		}

	}

}
