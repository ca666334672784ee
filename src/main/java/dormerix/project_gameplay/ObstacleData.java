/*
 * Builds a fixed table of sixteen shared Obstacle templates, one per index constant, and advances
 * them all each frame. Init must run first: it creates every slot before configuring any, then
 * gives each template its images, collision box and, for some, an angle or rotation speed. The
 * templates for obstacle5 to obstacle9 reuse the texture lists of obstacle3 and obstacle4, so
 * those two are set up earlier in Init. ObstaclePackage reads these templates by id when measuring
 * a layout, so Init must also come before ObstaclePackage.Init.
 */
package dormerix.project_gameplay;

public class ObstacleData {

	/**
	 * Index constants into the obstacle array. Ids read from package files use the same numbers,
	 * so each must stay below the array length of 16.
	 */
	public static final int obstacleCoint1 = 0;
	public static final int obstacleRocket1 = 1;
	public static final int obstacleWallUp1 = 2;
	public static final int obstacleWallDown1 = 3;
	public static final int obstaclePowerupShield = 4;
	public static final int obstaclePowerupMagner = 5;
	public static final int obstaclePowerupCoinsX2 = 6;
	public static final int obstacle1 = 7; // 1 ball hit
	public static final int obstacle2 = 8; // 1 ball rotate
	public static final int obstacle3 = 9; // ebb fast front
	public static final int obstacle4 = 10; // ebb slow front
	public static final int obstacle5 = 11; // ebb fast
	public static final int obstacle6 = 12; // ebb slow rotate
	public static final int obstacle7 = 13;
	public static final int obstacle8 = 14; // ebb fast slant
	public static final int obstacle9 = 15; // ebb fast slant
	
	/**
	 * Shared templates rather than per-placement objects: every lookup by id, as in
	 * ObstaclePackage, reaches the same entry. Slots stay null until Init runs.
	 */
	public static Obstacle[] obstacle = new Obstacle[16];

	public static void Init() {
		// Every slot is created before any is configured, because later entries read texture lists
		// from earlier ones and Update touches all sixteen.
		for (int i = 0; i < obstacle.length; i++) {
			obstacle[i] = new Obstacle();
		}
		// coint 1
		obstacle[obstacleCoint1].Init("/gameplay/coin/1.png", 0, 42, 42, 8);
		obstacle[obstacleCoint1].AddTexture("/gameplay/coin/2.png");
		obstacle[obstacleCoint1].AddTexture("/gameplay/coin/3.png");
		obstacle[obstacleCoint1].AddTexture("/gameplay/coin/4.png");
		obstacle[obstacleCoint1].AddTexture("/gameplay/coin/5.png");
		obstacle[obstacleCoint1].AddTexture("/gameplay/coin/6.png");
		// After the five extra images, the first frame is appended nine more times, so the coin's
		// list ends with a long run of its first image.
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].AddTexture(obstacle[obstacleCoint1].GetTexture(0));
		obstacle[obstacleCoint1].SetCollisionBox("/gameplay/coin/1.png");
		// rocket 1
		obstacle[obstacleRocket1].Init("/gameplay/obstacle/rocket/rocket_1.png", 0, 80, 80, 10);
		obstacle[obstacleRocket1].AddTexture("/gameplay/obstacle/rocket/rocket_2.png");
		obstacle[obstacleRocket1].AddTexture("/gameplay/obstacle/rocket/rocket_3.png");
		obstacle[obstacleRocket1].AddTexture("/gameplay/obstacle/rocket/rocket_4.png");
		obstacle[obstacleRocket1].AddTexture("/gameplay/obstacle/rocket/rocket_5.png");
		obstacle[obstacleRocket1].SetCollisionBox(0.8f);
		// wall up 1
		obstacle[obstacleWallUp1].Init("/gameplay/obstacle/wall_up.png", 0, 256, 512);
		obstacle[obstacleWallUp1].SetCollisionBox(1);
		// wall down 1
		obstacle[obstacleWallDown1].Init("/gameplay/obstacle/wall_down.png", 0, 256, 512);
		obstacle[obstacleWallDown1].SetCollisionBox(1);
		// shield powerup
		obstacle[obstaclePowerupShield].Init("/gameplay/item_02.png", 0, 80, 80);
		obstacle[obstaclePowerupShield].SetCollisionBox(1);
		// magnet powerup
		obstacle[obstaclePowerupMagner].Init("/gameplay/item_01.png", 0, 80, 80);
		obstacle[obstaclePowerupMagner].SetCollisionBox(1);
		// coins x2 powerup
		obstacle[obstaclePowerupCoinsX2].Init("/gameplay/item_03.png", 0, 80, 80);
		obstacle[obstaclePowerupCoinsX2].SetCollisionBox(1);
		// 1 ball no rotate
		obstacle[obstacle1].Init("/gameplay/obstacle/trap/1.png", 0, 128, 128, 16);
		obstacle[obstacle1].AddTexture("/gameplay/obstacle/trap/2.png");
		obstacle[obstacle1].AddTexture("/gameplay/obstacle/trap/3.png");
		obstacle[obstacle1].SetCollisionBox("/gameplay/obstacle/trap/1.png", 0.9f);
		// 1 ball rotate
		obstacle[obstacle2].Init("/gameplay/obstacle/trap/1.png", 0, 64, 400, 16);
		obstacle[obstacle2].AddTexture("/gameplay/obstacle/trap/2.png");
		obstacle[obstacle2].AddTexture("/gameplay/obstacle/trap/3.png");
		obstacle[obstacle2].SetCollisionBox("/gameplay/obstacle/trap/1.png", 0.9f);
		obstacle[obstacle2].SetRotationSpeed(-20);
		// ebb fast front
		obstacle[obstacle3].Init("/gameplay/obstacle/laser/L1_0.png", 0, 64, 512, 16);
		obstacle[obstacle3].AddTexture("/gameplay/obstacle/laser/L1_1.png");
		obstacle[obstacle3].AddTexture("/gameplay/obstacle/laser/L1_2.png");
		obstacle[obstacle3].SetCollisionBox(0.8f);
		obstacle[obstacle3].SetAngle(-90);
		// ebb slow
		obstacle[obstacle4].Init("/gameplay/obstacle/laser/L2_0.png", 0, 64, 256, 16);
		obstacle[obstacle4].AddTexture("/gameplay/obstacle/laser/L2_1.png");
		obstacle[obstacle4].AddTexture("/gameplay/obstacle/laser/L2_2.png");
		obstacle[obstacle4].SetCollisionBox(0.8f);
		// the rest reuse the laser textures above
		obstacle[obstacle5].Init(obstacle[obstacle3].GetTextureList(), 0, 64, 512, 16);
		obstacle[obstacle5].SetCollisionBox(0.8f);
		obstacle[obstacle5].SetAngle(45);
		obstacle[obstacle6].Init(obstacle[obstacle4].GetTextureList(), 0, 64, 256, 16);
		obstacle[obstacle6].SetCollisionBox(0.8f);
		obstacle[obstacle6].SetAngle(-45);
		obstacle[obstacle6].SetRotationSpeed(30);
		obstacle[obstacle7].Init(obstacle[obstacle3].GetTextureList(), 0, 64, 512, 16);
		obstacle[obstacle7].SetCollisionBox(0.8f);
		obstacle[obstacle7].SetAngle(-45);
		obstacle[obstacle8].Init(obstacle[obstacle3].GetTextureList(), 0, 64, 512, 16);
		obstacle[obstacle8].SetCollisionBox(0.8f);
		obstacle[obstacle8].SetAngle(70);
		obstacle[obstacle9].Init(obstacle[obstacle3].GetTextureList(), 0, 64, 512, 16);
		obstacle[obstacle9].SetCollisionBox(0.8f);
		obstacle[obstacle9].SetAngle(-70);
	}
	
	/**
	 * Gives all sixteen templates the same delta time in milliseconds. Calling it before Init
	 * throws a NullPointerException on the first empty slot.
	 */
	public static void Update(int nDeltaTimeInMs) {
		for (int i = 0; i < obstacle.length; i++) {
			obstacle[i].Update(nDeltaTimeInMs);
		}
	}
}
