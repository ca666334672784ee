/*
 * Generates the track content that scrolls toward the player, moves it, detects contact with the
 * jetpack and discards it once it is far enough behind the camera, all through static state.
 * AddObstacle places content at the cursor m_ObstacleEnd and advances it, while Update moves
 * rockets, coins and powerups, resolves collisions, spawns powerups and raises difficulty.
 * RemoveObstacle trims items behind cameraX, and Render draws what is still active. obstacleList
 * and obstacleInfo are index-aligned, as are rocketList and rocketFire, so every add or remove
 * must touch both lists of a pair together. Restart resets all of this for a new run and reads the
 * mission count to set starting chances.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.particles.CGDynamicObj;

import java.util.ArrayList;
import java.util.List;

public class ObstacleManager {
	/**
	 * Initial x of the placement cursor; Restart puts both m_ObstacleStart and m_ObstacleEnd back
	 * here.
	 */
	public static final float		ObstacleStart 			= 3000;

	/**
	 * Percent chance that an AddObstacle call places anything; each level-up adds 2 while it is
	 * below 90, so from Restart's 10 it stops at 90.
	 */
	public static int 				randObstacle 			= 20;
	public static int 				randObstacle1 			= 0;		//rotace
	/**
	 * Percent chance that a type-4 pick places a predefined obstacle package; level-ups add 2
	 * while it is below 60.
	 */
	public static int 				randObstaclePackage		= 40;
	/**
	 * Percent chance that a type-1 pick places a coin package; each level-up lowers it by 1 until
	 * it reaches 10.
	 */
	public static int 				randCoin1 				= 60;		//pocet / 100 plosina s coiny
	public static int 				randRocket	 			= 0;
	public static int 				randWall	 			= 0;
	
	public static float				m_ObstacleStart			= ObstacleStart;
	/**
	 * X at which the next generated item is placed; every placement moves it forward, so content
	 * always lands beyond earlier content.
	 */
	public static float				m_ObstacleEnd			= ObstacleStart;
															
	/**
	 * Distance kept above and below the chosen centre line when a pair of wall pieces is placed.
	 */
	public static float 			wallHole 				= 128;

	/**
	 * Difficulty level; Update raises it as score grows, and AddObstacle only picks obstacles and
	 * packages whose level does not exceed it.
	 */
	public static int				level 					= 0;
	/**
	 * Set only by types 0, 1 and 4, so rockets and walls in between do not count; it stops two
	 * coin packages from being placed back to back.
	 */
	public static int				lastObstacle 			= 0;
	
	public static int 				powerupTime 			= 10000;
	private static int 				powerupTimeCount 		= 0;
	
	/**
	 * One slot per entry in rocketList, holding that rocket's fire effect or null once the effect
	 * is gone, so indices stay aligned.
	 */
	private static List<CGDynamicObj>	rocketFire 			= new ArrayList<CGDynamicObj>();
	
	/**
	 * Together with powerupDynamicCount, limits the powerup particle to roughly once every 500 ms
	 * while a powerup is flying.
	 */
	private static int 				powerupDynamic 			= 500;
	private static int 				powerupDynamicCount 	= 0;
	
	/**
	 * Makes the death effect be added only once per run, even though the collision repeats every
	 * frame.
	 */
	private static boolean 			deadDynamic 			= false;
	
	/**
	 * rocketDynamicCount wraps to 0 after 500 ms; rockets emit a trail particle only on the frame
	 * where it wrapped.
	 */
	private static int      rocketDynamic = 500;
    private static int      rocketDynamicCount = 0;
	
	public static List<TrackObject> obstacleList 			= new ArrayList<TrackObject>();
	/**
	 * For types 0 and 4 each list has one entry whose type 1 means active; for coins it holds one
	 * entry per coin, with type 1 uncollected, type 0 collected and id 1 meaning pulled by the
	 * magnet.
	 */
	public static List<ArrayList<TrackObject>> obstacleInfo = new ArrayList<ArrayList<TrackObject>>();
	public static List<TrackObject> rocketList 				= new ArrayList<TrackObject>();
	public static List<TrackObject> wallList 				= new ArrayList<TrackObject>();
	public static List<TrackObject> powerupList 			= new ArrayList<TrackObject>();
	
	/**
	 * These arrays hold how often each choice was picked, used to steer later random picks away
	 * from choices that came up too often.
	 */
	private static int[] randObstacleType = new int[5];
	private static int[] randCoinType = new int[CoinPackage.packet];
	private static int[] randPowerupType = new int[3];
	private static int coinsSoundDelay = 0;
	
	
	/**
	 * Starting chances grow with the mission count and are clamped; e.g. count 10 gives package
	 * 30, coin 60, rocket 8 and wall 5, while count 25 gives 40, 50, 23 and 20.
	 */
	public static void Restart(){
			level = 0;
			randObstacle = 10;
			randObstacle1 = 0;		//rotace
			randObstaclePackage = CGMissions.m_nMissionCount+20;		if (randObstaclePackage > 40) randObstaclePackage = 40;
			randCoin1 = 70-CGMissions.m_nMissionCount;				if (randCoin1 < 50) randCoin1 = 50;
			randRocket	 =  CGMissions.m_nMissionCount>2?CGMissions.m_nMissionCount-2:0;			if (randRocket > 30) randRocket = 30;
			randWall	 =  CGMissions.m_nMissionCount>5?CGMissions.m_nMissionCount-5:0;			if (randWall > 30) randWall = 30;
		
		powerupTime = 10000;
		powerupTimeCount = 0;
		
		deadDynamic = false;
		
		m_ObstacleStart = ObstacleStart;
		m_ObstacleEnd = m_ObstacleStart;
		
		obstacleList.clear();
		rocketList.clear();
		wallList.clear();
		
		powerupList.clear();
		
		// Each rocket fire effect is taken out of the current dynamics before the list is cleared,
		// so none stay on screen after a restart.
		for(int i = 0; i < rocketFire.size(); i++){
			CGDynamicObj.RemoveFromCurrentDynamics(rocketFire.get(i), (char)0);
			rocketFire.set(i, null);
		}
		rocketFire.clear();

		for(int i = 0; i < obstacleInfo.size(); i++){
			obstacleInfo.get(i).clear();
		}
		obstacleInfo.clear();

		for(int i=0; i < randObstacleType.length; i++) randObstacleType[i] = 0;
		for(int i=0; i < randCoinType.length; i++) randCoinType[i] = 0;
	}
	
	/**
	 * Places one content item, or one whole package, at m_ObstacleEnd when the roll passes
	 * randObstacle. Otherwise it only advances the cursor. The while loop repeats until a branch
	 * places something, because every branch that declines sets find back to false.
	 */
	public static void AddObstacle(){
		if (RandSync.nextInt(100) < randObstacle){
			
			int type = 0;
			boolean find = false;
			
			int maxType = 0;
			int sizeType = 0;
			while (!find){
				find = true;
				
				
				int i;
				
				sizeType = randObstacleType.length;
				maxType = 0;
				for(i=0; i < sizeType; i++){
					if (randObstacleType[i] > maxType)	
						maxType = randObstacleType[i];
				}				
				// A type is accepted when random*maxType is at least its count minus 2; e.g. with
				// counts {5,0,0,0,0} type 0 is rejected 60% of the time, while any type with count
				// 2 or less is always accepted.
				do {
					type = RandSync.nextInt(sizeType);
				}while(Math.random()*maxType < randObstacleType[type]-2);	//max-2 ...
				// The count rises even when the chosen branch then declines, so declined types
				// also become less likely.
				randObstacleType[type]++;
				
				if (type == 0){
						type = 0;
						if (RandSync.nextInt(100) < randObstacle1){		//specialni typ
							TrackObject temp = new TrackObject();
							temp.type = type;
							do{
								// The id is re-rolled among five ids starting at obstacle1 until
								// one whose type is within the current level comes up.
								temp.id = RandSync.nextInt(5)+ObstacleData.obstacle1;
							}while(ObstacleData.obstacle[temp.id].type > level);
							temp.x = m_ObstacleEnd;
							// Y is snapped to multiples of 10 so that the obstacle fits the
							// 600-unit band; e.g. height 100 gives nextInt(50)*10, so y runs from
							// 300 down to -190.
							temp.y = 300 - (RandSync.nextInt((int)(600-ObstacleData.obstacle[temp.id].height)/10)*10);
							
							// A rotating obstacle needs room for its larger side; e.g. 200x80
							// shifts x by 100 and advances the cursor by 300.
							if (ObstacleData.obstacle[temp.id].GetRotation()){
								float largerSide = ObstacleData.obstacle[temp.id].width >= ObstacleData.obstacle[temp.id].height ?ObstacleData.obstacle[temp.id].width:ObstacleData.obstacle[temp.id].height;
								temp.x += largerSide/2;
								m_ObstacleEnd += largerSide/2 + largerSide;
							}else{
								m_ObstacleEnd += ObstacleData.obstacle[temp.id].width;
							}
							m_ObstacleEnd += RandSync.nextInt(1000);		//vzdalenost preks nemoze byt konstantna 
							obstacleList.add(temp);

							ArrayList<TrackObject> tempV = new ArrayList<TrackObject>();
							TrackObject tempO = new TrackObject();
							tempO.type = 1;
							tempV.add(tempO);
							obstacleInfo.add(tempV);
							lastObstacle = type;
						}else find = false;		
				}else if (type == 1 && lastObstacle != 1){
					if (RandSync.nextInt(100) < randCoin1){
						TrackObject temp = new TrackObject();
						temp.type = type;
						
						int maxCoin = randCoinType[0];
						for (i=0;i < CoinPackage.packet; i++){
							if (randCoinType[i] > maxCoin)	maxCoin = randCoinType[i];
						}
						
						do{
							temp.id = RandSync.nextInt(CoinPackage.packet);	
						}while(Math.random()*maxCoin < randCoinType[temp.id]-2);
						randCoinType[temp.id]++;
						
						float oWidth = ObstacleData.obstacle[ObstacleData.obstacleCoint1].width;
						float oHeight = ObstacleData.obstacle[ObstacleData.obstacleCoint1].height;
						
						temp.x = m_ObstacleEnd;
						// The package height is in coin units, so it is scaled by the coin sprite
						// height before the free vertical range is taken.
						temp.y = 300-RandSync.nextInt((int)(600-CoinPackage.data[temp.id].height*oHeight));
						m_ObstacleEnd += CoinPackage.data[temp.id].width*oWidth + 128 + RandSync.nextInt(512);
						obstacleList.add(temp);

						ArrayList<TrackObject> tempV = new ArrayList<TrackObject>();
						// Each coin's absolute position is the package origin plus its grid offset
						// scaled by the coin sprite size.
						for(i = 0; i < CoinPackage.data[temp.id].size; i++){
							TrackObject tempO = new TrackObject();
							tempO.type = 1;  //coin
							tempO.id = 0;
							tempO.x = temp.x + CoinPackage.data[temp.id].object.get(i).x*ObstacleData.obstacle[ObstacleData.obstacleCoint1].width;
							tempO.y = temp.y + CoinPackage.data[temp.id].object.get(i).y*ObstacleData.obstacle[ObstacleData.obstacleCoint1].height;
							tempV.add(tempO);
						}
						obstacleInfo.add(tempV);
						lastObstacle = type;
					}else find = false;
				}else if (type == 2 && CGEngine.m_nCurrentMode != CGEngine.eGameMode_Menu){
					if (RandSync.nextInt(100) < randRocket){
						TrackObject temp = new TrackObject();
						temp.type = 0;
						temp.id = ObstacleData.obstacleRocket1;
						// The rocket starts 2500 ahead of the cursor, but the cursor advances only
						// two rocket widths, so later content can be placed under its path.
						temp.x = m_ObstacleEnd + 2500;
						temp.y = -300+RandSync.nextInt(600);
						m_ObstacleEnd += ObstacleData.obstacle[temp.id].width*2;
						
						rocketList.add(temp);

						CGDynamicObj dynamic = new CGDynamicObj();
						dynamic = CGDynamicObj.CreateDynamicObject("rocket_fire.do");
						if (dynamic != null){
							// Update keeps the fire effect at this same offset from the rocket.
							dynamic.SetPosition(temp.x + ObstacleData.obstacle[temp.id].width*1.8f, temp.y - ObstacleData.obstacle[temp.id].height/2, 0);
							CGDynamicObj.AddToCurrentDynamics(dynamic);
						}
						// The effect is added even when it is null, so that rocketFire stays
						// aligned with rocketList.
						rocketFire.add(dynamic);
						CGSoundSystem.Play(CGSoundSystemEnums.eWarning, false);
					}else find = false;
				}else if (type == 3){
					if (RandSync.nextInt(100) < randWall){
						TrackObject temp[] = new TrackObject[2];
						temp[0] = new TrackObject();
						temp[1] = new TrackObject();

						m_ObstacleEnd += 800;
						// posY is the centre of the gap; (int)(600-256-38.4) is 305, so posY
						// ranges from -172 to 132.
						float posY = -300+wallHole+RandSync.nextInt((int)(600-2*wallHole-0.3f*wallHole));
						
						temp[0].type = type;
						temp[0].id = ObstacleData.obstacleWallUp1;
						temp[0].x = m_ObstacleEnd;
						// The upper piece sits wallHole above posY plus its own height, and the
						// lower piece sits wallHole below posY.
						temp[0].y = ObstacleData.obstacle[temp[0].id].height+posY+wallHole;
						wallList.add(temp[0]);
						
						temp[1].type = type;
						temp[1].id = ObstacleData.obstacleWallDown1;
						temp[1].x = m_ObstacleEnd;
						temp[1].y = posY-wallHole;
						wallList.add(temp[1]);
						
						// Together with the 800 added before the walls, the pair reserves 1600
						// units of track.
						m_ObstacleEnd += 800;
						CGSoundSystem.Play(CGSoundSystemEnums.eWarning, false);
					}else find = false;
				}else if (type == 4){
					if (RandSync.nextInt(100) < randObstaclePackage){
						int packageID = 0;
						// The package is re-rolled until its level is within the current level.
						do{
							packageID = RandSync.nextInt(ObstaclePackage.packet);
						}while(ObstaclePackage.data[packageID].level > level);
						
						int obstacleID = ObstacleData.obstacle1;
						int packageSize = ObstaclePackage.data[packageID].size;
						float packageX = ObstaclePackage.data[packageID].x;
						float y = ObstaclePackage.data[packageID].y;
						for(i = 0; i < packageSize; i++){
							TrackObject temp = new TrackObject();
							temp.type = type;
							// Package object ids are offsets from obstacle1, the first ordinary id.
							temp.id = ObstaclePackage.data[packageID].object.get(i).id+obstacleID;
							// The whole package is shifted to start at m_ObstacleEnd; its own x is
							// subtracted as the origin.
							temp.x = ObstaclePackage.data[packageID].object.get(i).x+m_ObstacleEnd-packageX;
							temp.y = ObstaclePackage.data[packageID].object.get(i).y;
							obstacleList.add(temp);

							// Each package item gets its own one-entry info list so that
							// obstacleInfo stays index-aligned with obstacleList.
							ArrayList<TrackObject> tempV = new ArrayList<TrackObject>();
							TrackObject tempO = new TrackObject();
							tempO.type = 1;
							tempV.add(tempO);
							obstacleInfo.add(tempV);
						}
						m_ObstacleEnd += ObstaclePackage.data[packageID].width;
						
						// After the package width, a gap of 512 to 1011 units follows.
						if (level > 0) m_ObstacleEnd += 512 + RandSync.nextInt(500);
						else m_ObstacleEnd += 512 + RandSync.nextInt(500);
						lastObstacle = type;
					}else find = false;
				}else find = false;

			}

            return;
		}else m_ObstacleEnd +=128;	  //ak by sa nic nevygeneroval
	}
	
	
	/**
	 * Spawns a powerup only when powerupList is empty, and a collected one stays listed until
	 * RemoveObstacle passes it. The choice uses the same count-weighted pick as AddObstacle. A
	 * powerup whose career level is 0 is skipped and retried on the next call.
	 */
	private static void AddPowerup(int nDeltaTimeInMs){
		powerupTimeCount += nDeltaTimeInMs;
		if (powerupList.size() == 0){
			powerupTimeCount = 0;
			
			int maxType = 0;
			int sizeType = 0;
			int type = 0;
			int i;
			
			sizeType = randPowerupType.length;
			maxType = 0;
			for(i=0; i < sizeType; i++){
				if (randPowerupType[i] > maxType)	
					maxType = randPowerupType[i];
			}				
			do {
				type = RandSync.nextInt(sizeType);
			}while(Math.random()*maxType < randPowerupType[type]-2);	//max-2 ...
			randPowerupType[type]++;
			
		
			if (CGUserCareer.GetPowerupLevel(type) > 0){
				
				TrackObject temp = new TrackObject();
					// Type 1 starts the powerup moving up and type 2 starts it moving down; Update
					// uses 0 for collected.
					temp.type = RandSync.nextInt(2)+1;
					// The offset from obstaclePowerupShield is the same index later passed to
					// GetPowerupTime when the powerup is collected.
					temp.id = type+ObstacleData.obstaclePowerupShield;
				temp.x = m_ObstacleEnd;
				temp.y = 0;
				powerupList.add(temp);
				RemoveDynamics(temp.id);
			}
		}
		
	}
	
	/**
	 * Each list is trimmed only from its head, stopping at the first item still within 1000 units
	 * past its right edge (or x for rockets, walls and powerups). This relies on items being
	 * appended in increasing x.
	 */
	public static void RemoveObstacle(float cameraX){
		int size = obstacleList.size();
		int i;
		for(i = 0; i < size; i++){
			if (obstacleList.get(0).type == 0 || obstacleList.get(0).type == 4){
				if (cameraX > obstacleList.get(0).x+ObstacleData.obstacle[obstacleList.get(0).id].width+1000){
					obstacleList.remove(0);
					// The matching obstacleInfo entry is removed in the same step to keep the two
					// lists aligned.
					obstacleInfo.get(0).clear();
					obstacleInfo.remove(0);
				}else break;
			}else if (obstacleList.get(0).type == 1){
				if (cameraX > obstacleList.get(0).x+CoinPackage.data[obstacleList.get(0).id].width*ObstacleData.obstacle[ObstacleData.obstacleCoint1].width+1000){
					obstacleList.remove(0);
					obstacleInfo.get(0).clear();
					obstacleInfo.remove(0);
				}else break;
			}
		}

		size = rocketList.size();
		for(i = 0; i < size; i++){
			if (cameraX > rocketList.get(0).x+1000){
				// A rocket still of type 0 was never hit, so it counts as missed for the rocket
				// mission.
				if(rocketList.get(0).type == 0) {
					CGMissions.m_nRocketsMiss++;
					if (CGMissions.CheckMission(CGMissions.eRocketMiss)) CGMissions.CompleteMissionType(CGMissions.eRocketMiss);
				}
				
				rocketList.remove(0);
				// The head of rocketFire belongs to the rocket just removed, so it is released and
				// dropped with it.
				CGDynamicObj.RemoveFromCurrentDynamics(rocketFire.get(0), (char)0);
				rocketFire.set(0, null);
				rocketFire.remove(0);
			}else break;
		}
		
		size = wallList.size();
		for(i = 0; i < size; i++){
			if (cameraX > wallList.get(0).x+1000){
				wallList.remove(0);
			}else break;
		}
		
		size = powerupList.size();
		for(i = 0; i < size; i++){
			if (cameraX > powerupList.get(0).x+1000){
				RemoveDynamics(powerupList.get(0).id);
				powerupList.remove(0);
			}else break;
		}
	}
	
	public static void RemoveDynamics(int id){
		
	}
	
	/**
	 * Draws only active content. Obstacles are drawn while their info entry is type 1, coins while
	 * uncollected, rockets until hit, and powerups until collected.
	 */
	public static void Render(){
		int size = obstacleList.size();
		for(int i = 0; i < size; i++){
			TrackObject obstacle = obstacleList.get(i);
			int id = obstacle.id;
			if (obstacle.type == 0 || obstacle.type == 4){
				if (obstacleInfo.get(i).get(0).type == 1){  //ak nie je schovana
					ObstacleData.obstacle[obstacle.id].RenderAngle(obstacle.x, obstacle.y, 1);  //su typu 0 a 4;
				}
			}else if (obstacle.type == 1){
				int coinSize = CoinPackage.data[id].size;
				int coinTexture = ObstacleData.obstacle[ObstacleData.obstacleCoint1].GetTextureID(); 
				for(int j = 0; j < coinSize; j++){
					TrackObject tempObject = obstacleInfo.get(i).get(j);
					if (tempObject.type == 1){
						// The texture id advances every two coins; e.g. j=5 gives (int)(base+2.5),
						// which is base+2.
						ObstacleData.obstacle[ObstacleData.obstacleCoint1].Render((int)(coinTexture+j*0.5), tempObject.x, tempObject.y, 1);
					}
				}
			}
		}
		
		size = wallList.size();
		for(int i = 0; i < size; i++){
			TrackObject tempObject = wallList.get(i);
			ObstacleData.obstacle[tempObject.id].Render(tempObject.x, tempObject.y, 1);
		}

		size = rocketList.size();
		for(int i = 0; i < size; i++){
			TrackObject tempObject = rocketList.get(i);
			if (tempObject.type == 0)  ObstacleData.obstacle[tempObject.id].Render(tempObject.x, tempObject.y, 1);
		}
		
		size = powerupList.size();
		for(int i = 0; i < size; i++){
			TrackObject tempObject = powerupList.get(i);
			if (tempObject.type > 0)  ObstacleData.obstacle[tempObject.id].Render(tempObject.x, tempObject.y, 1);
		}

	}
	
	/**
	 * Runs once per frame with the elapsed milliseconds. Obstacle, rocket and wall hits kill the
	 * jetpack only while IsCollisionable is true. Coins are collected unless a head start is
	 * active. Powerup pickup also needs the jetpack to be alive.
	 */
	public static void Update(int nDeltaTimeInMs) {
		int size = obstacleList.size();
		int i;
		
		boolean isCollisionable = false;
		if (CGEngine.m_Jetpack!=null) isCollisionable = CGEngine.m_Jetpack.IsCollisionable();
		coinsSoundDelay+=nDeltaTimeInMs;

		for(i = 0; i < size; i++){
			TrackObject obstacle = obstacleList.get(i);
			int type = obstacle.type;
			int id = obstacle.id;
			float x = obstacle.x;
			float y = obstacle.y;
			if (type == 0 || type == 4){
				if (isCollisionable && (obstacleInfo.get(i).get(0).type) == 1){ //hlavna mina je zapnuta
					if (ObstacleData.obstacle[id].CheckCollision(x, y) == 1){
						if (!deadDynamic){
							CGDynamicObj.AddToCurrentDynamics("dead.do", CGEngine.m_Jetpack.m_fPositionX+100.0f/2, CGEngine.m_Jetpack.m_fPositionY+100.0f/2, 0);
							deadDynamic = true;
						}
						CGEngine.m_Jetpack.StartDead(true);
					}
				}
			}else if (type == 1){
				float width = ObstacleData.obstacle[ObstacleData.obstacleCoint1].width;
				float height = ObstacleData.obstacle[ObstacleData.obstacleCoint1].height;
				int coinSize = CoinPackage.data[id].size;
				
				if (!CGEngine.m_Jetpack.j_isHeadStart){

					for(int j = 0; j < coinSize; j++){
						TrackObject tempObject = obstacleInfo.get(i).get(j);
						float x1 = tempObject.x;
						float y1 = tempObject.y;
						// The pull starts when the jetpack is 100 to 500 units past the coin with
						// the magnet on; id 1 then keeps the coin homing on later frames even if
						// the magnet ends.
						if ((CGEngine.m_Jetpack.IsMagner() && CGEngine.m_Jetpack.m_fPositionX > x1+100 && CGEngine.m_Jetpack.m_fPositionX < x1+500) || tempObject.id == 1){
							tempObject.id = 1;
							// The coin covers a fraction of its offset to the point (+50, +100)
							// from the jetpack; e.g. speed 800 gives 0.01, so a 16 ms frame closes
							// 16% of the gap.
							float fSpeed = CGEngine.m_Jetpack.m_fCurrentSpeed/80000;
							float px = (x1-CGEngine.m_Jetpack.m_fPositionX-100.0f/2)*fSpeed*nDeltaTimeInMs;
							float py = (y1-CGEngine.m_Jetpack.m_fPositionY-100.0f)*fSpeed*nDeltaTimeInMs;
							
							tempObject.x = x1 = x1 - px;
							tempObject.y = y1 = y1 - py;
						}
						
						if (tempObject.type == 1 && ObstacleData.obstacle[ObstacleData.obstacleCoint1].CheckCollision(x1, y1) == 1){
							tempObject.type = 0;
							if (CGEngine.m_Jetpack.IsCoinsX2()) CGLevelStats.AddCoins(2);
							else CGLevelStats.AddCoins(1);
							
							CGAchievements.m_nCoin++;
							CGMissions.m_nCoin++;
							CGMissions.m_nNoCoin = 0;
							
							if (CGAchievements.m_nCoin >= 1000) CGAchievements.completeAchievement(CGAchievements.eAchi_Coins_1);
							if (CGAchievements.m_nCoin >= 5000) CGAchievements.completeAchievement(CGAchievements.eAchi_Coins_2);
							if (CGAchievements.m_nCoin >= 10000) CGAchievements.completeAchievement(CGAchievements.eAchi_Coins_3);
							
							if (CGMissions.CheckMission(CGMissions.eCoins)) CGMissions.CompleteMissionType(CGMissions.eCoins);
							
							// Pickup sound is limited to once per 100 ms, however many coins are
							// taken in between.
							if (coinsSoundDelay >= 100){
								CGSoundSystem.Play(CGSoundSystemEnums.eCoin1, false);
								coinsSoundDelay = 0;
							}
							if (!CGEngine.m_Jetpack.j_isHeadStart)
							CGDynamicObj.AddToCurrentDynamics("coin.do", x1, y1, 0);
						}
					}
				}
			}
		}

		size = rocketList.size();
		// At 16 ms per frame, rockets move 2.88 units left and can steer 0.8 units vertically.
		float rocketSpeed = (0.18f)*nDeltaTimeInMs;
		float addY = (0.05f)*nDeltaTimeInMs;  
		
		rocketDynamicCount += nDeltaTimeInMs; 
        if (rocketDynamicCount >= rocketDynamic){
           rocketDynamicCount = 0;
        }
		
		for(i = 0; i < size; i++){
			TrackObject tempObject = rocketList.get(i);
			if (tempObject.type == 0) {

				// Rockets steer toward the jetpack only while more than 1000 units ahead of it,
				// and only by a step that does not overshoot its centre line.
				if (CGEngine.m_Jetpack.m_fPositionX+1000 < tempObject.x){
					if (tempObject.y + addY < CGEngine.m_Jetpack.m_fPositionY+100.0f/2){
						tempObject.y += addY;
					}else if (tempObject.y - addY > CGEngine.m_Jetpack.m_fPositionY+100.0f/2){
						tempObject.y -= addY;	
					}
				}
				
				tempObject.x -= rocketSpeed;
				
				float w = ObstacleData.obstacle[ObstacleData.obstacleRocket1].width;
				float h = ObstacleData.obstacle[ObstacleData.obstacleRocket1].height;
		          
               if (rocketDynamicCount == 0){
            	   CGDynamicObj.AddToCurrentDynamics("jet_rocket.do", tempObject.x + w, tempObject.y - h/2, 0);
               }

               if (rocketFire.get(i) != null){
	               	if (rocketFire.get(i).IsStoped()){
		               	// A finished fire effect is removed with flag 1 and its slot set to null
		               	// rather than deleted, keeping indices aligned.
		               	CGDynamicObj.RemoveFromCurrentDynamics(rocketFire.get(i), (char)1);		//posledny parameter true je preto aby sa aj particles prestali vytvarat
		               	rocketFire.set(i, null);
		           }else{
		        	  rocketFire.get(i).SetPosition(tempObject.x + w*1.8f, tempObject.y - h/2, 0);
		           }
               }

				//kolizia
				if (isCollisionable && ObstacleData.obstacle[tempObject.id].CheckCollision(tempObject.x, tempObject.y) == 1){
					// Type 1 marks a rocket that hit, so it is no longer drawn, moved or counted
					// as missed.
					tempObject.type = 1;
					CGDynamicObj.RemoveFromCurrentDynamics(rocketFire.get(i), (char)0);
					rocketFire.set(i, null);
					CGDynamicObj.AddToCurrentDynamics("explosion.do", tempObject.x, tempObject.y, 0);
					CGEngine.m_Jetpack.StartDead(true);
				}
			}
		}
		
		size = wallList.size();
		for(i = 0; i < size; i++){
			TrackObject tempObject = wallList.get(i);
			if (isCollisionable && ObstacleData.obstacle[tempObject.id].CheckCollision(tempObject.x, tempObject.y) == 1){
				CGEngine.m_Jetpack.StartDead(true);
			}
		}

		
		AddPowerup(nDeltaTimeInMs);
		size = powerupList.size();
		// Powerups drift right faster as the jetpack exceeds its minimum speed; the !(speedX > 0)
		// test also turns NaN into 0.
		float speedX = (CGEngine.m_Jetpack.m_fCurrentSpeed - Jetpack.eJetpackMinSpeed)/1000;
		
		if (!(speedX > 0)) speedX = 0;
		float powerupAddX = (0.15f+speedX)*nDeltaTimeInMs;
		float powerupAddY = (0.01f)*nDeltaTimeInMs;
		for(i = 0; i < size; i++){
			TrackObject tempObject = powerupList.get(i);
			if (tempObject.type > 0){
				tempObject.x += powerupAddX;
				if (tempObject.type == 1){
					// Powerups swing between y 200 and -200, flipping direction at each bound, and
					// move fastest near the centre; at y 0 a step is 0.135 units per ms.
					if (tempObject.y < +200){
						tempObject.y += (250-Math.abs(tempObject.y))/2000*nDeltaTimeInMs + powerupAddY;			//smerom hore
					}else tempObject.type = 2;
				}else{
						if (tempObject.y > -200){
							tempObject.y -= (250-Math.abs(tempObject.y))/2000*nDeltaTimeInMs + powerupAddY;		//smerom dole (to pre -200)
						}else tempObject.type = 1;
				}
				
				if (powerupDynamicCount <= 0 ) CGDynamicObj.AddToCurrentDynamics("powerup.do", tempObject.x, tempObject.y - ObstacleData.obstacle[tempObject.id].height/2, 0);
				if (!CGEngine.m_Jetpack.j_isHeadStart && !CGEngine.m_Jetpack.j_isDead && ObstacleData.obstacle[tempObject.id].CheckCollision(tempObject.x, tempObject.y) == 1){
					// Type 0 marks the powerup as collected so that it is no longer drawn or
					// collected again, yet it still blocks AddPowerup until removed.
					tempObject.type = 0;

					CGSoundSystem.Play(CGSoundSystemEnums.eAchievement, false);
					RemoveDynamics(tempObject.id);
					
					if (tempObject.id == ObstacleData.obstaclePowerupShield){
						CGEngine.m_Jetpack.StartPowerup_NoCollision(CGUserCareer.GetPowerupTime(0));
						CGMissions.m_nShield++;
						if (CGMissions.CheckMission(CGMissions.eCollectShield)) CGMissions.CompleteMissionType(CGMissions.eCollectShield);
					}else if (tempObject.id == ObstacleData.obstaclePowerupMagner){
						CGEngine.m_Jetpack.StartPowerup_Magner(CGUserCareer.GetPowerupTime(1));
						CGMissions.m_nMagnet++;
						if (CGMissions.CheckMission(CGMissions.eCollectMagnet)) CGMissions.CompleteMissionType(CGMissions.eCollectMagnet);
					}else if (tempObject.id == ObstacleData.obstaclePowerupCoinsX2){
						CGEngine.m_Jetpack.StartPowerup_CoinsX2(CGUserCareer.GetPowerupTime(2));
						CGMissions.m_nCoinsX2++;
						if (CGMissions.CheckMission(CGMissions.eCollectCoinsX2)) CGMissions.CompleteMissionType(CGMissions.eCollectCoinsX2);
					}
				}
			}
		}
		// The counter is reset after the loop so that every powerup on track gets its particle in
		// the same frame.
		if (powerupDynamicCount <= 0) powerupDynamicCount = powerupDynamic;
		powerupDynamicCount-=nDeltaTimeInMs;
		
		//stupnovanie
		
		if (level < CGLevelStats.m_nScore/100){
			level++;
			if (randObstacle < 90) 		randObstacle+=2;  
			
            if (randObstaclePackage < 60){
            	randObstaclePackage+=2;
            }
			if (randCoin1 > 10) randCoin1--;  
			
			if (level > 1){
				// Rocket chance grows from level 2 and is capped at 40; wall chance grows from
				// level 4.
				randRocket+=2; if (randRocket > 40) randRocket = 40;
			}
			if (level > 3){
				randWall++;
			}
		}
	}
}
