/*
 * Declares the sound keys used with CGSoundSystem and loads the clips behind them. initialize
 * starts the sound system if it is not yet running, then registers eleven of the fourteen keys
 * below eLastSound from one of two sources chosen by localSound.
 */
package dormerix.project_gameplay;

import com.dormerix.jetpackhumster.R;

public class CGSoundSystemEnums {
	
	public static final int eUuuaaa			= 0;
	public static final int eAplause    		= 1;
	public static final int eMenu1      			= 2;
	public static final int eWarning    	= 3;
	public static final int eHighJump   		= 4;
	public static final int eMenu2      			= 5;
	public static final int eDeath        		= 6;
	public static final int ePowerup1     		= 7;
	public static final int ePowerup2     	= 8;
	public static final int eAchievement     	= 9;
	public static final int eRun     				= 10;
	public static final int eCoin1     			= 11;
	public static final int eFly1     		    	= 12;
	public static final int eDistance     			= 13;
	/**
	 * One past the last key, so it equals the number of keys.
	 */
	public static final int eLastSound = 					14;
	
	public final static String url = "";

	/**
	 * When true, clips come from raw resources; when false, file names go through CGSoundSystem's
	 * string overload, which reads from the network or assets according to m_bReadFromNetwork.
	 */
	private static boolean localSound = true;
	
	public static void initialize(){
		// Init runs only once, so calling initialize again reuses the pool and replaces each cache
		// entry with a fresh load.
		if (!CGSoundSystem.m_bInitialized)
			CGSoundSystem.Init();
		
		if (!localSound)
		{
			// initialize sounds enumerated in CGSound System - list above
			CGSoundSystem.initSound(eMenu1   	, url+"menu_01.wav");
			CGSoundSystem.initSound(eWarning   	  , url+"warning.wav");
			CGSoundSystem.initSound(eMenu2   	, url+"menu_02.wav");
			CGSoundSystem.initSound(eDeath       	, url+"death.wav");
			CGSoundSystem.initSound(ePowerup1    , url+"powerup1.wav");
			CGSoundSystem.initSound(ePowerup2    	, url+"powerup2.wav");
			CGSoundSystem.initSound(eAchievement  	, url+"achieve.wav");
			CGSoundSystem.initSound(eRun    	 , url+"run.wav");
			CGSoundSystem.initSound(eCoin1     	, url+"coin.wav");
			CGSoundSystem.initSound(eFly1      	, url+"jetpack_1.wav");
			CGSoundSystem.initSound(eDistance      	, url+"distance.wav");
		}
		else {
			// eUuuaaa, eAplause and eHighJump are loaded in neither branch, so playing them does
			// nothing.
			CGSoundSystem.initSound(eMenu1   	, R.raw.menu_01);
			CGSoundSystem.initSound(eWarning   	  , R.raw.warning);

			CGSoundSystem.initSound(eMenu2   	, R.raw.menu_02);
			CGSoundSystem.initSound(eDeath       	, R.raw.death);
			CGSoundSystem.initSound(ePowerup1    , R.raw.powerup1);
			CGSoundSystem.initSound(ePowerup2    	, R.raw.powerup2);
			CGSoundSystem.initSound(eAchievement  	, R.raw.achieve);
			CGSoundSystem.initSound(eRun    	 , R.raw.run);
			CGSoundSystem.initSound(eCoin1     	, R.raw.coin);
			CGSoundSystem.initSound(eFly1      	, R.raw.jetpack_1);
			CGSoundSystem.initSound(eDistance      	, R.raw.distance);
		}
	}
}
