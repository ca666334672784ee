/*
 * Wires the jetpack gameplay into the engine's lifecycle. init builds the particle templates,
 * reads tuning numbers from /data.txt into the package and career classes, initialises the static
 * gameplay systems and seeds RandSync, then returns CGEngine.Init's result. Level loading is split
 * into three parts: startLoading, then repeated stepLoading calls that each do one slice of work
 * on the shared m_dis stream, then endLoading, which switches to the HUD screen. Each frame,
 * updateLogic and drawGamePlay forward to CGEngine, and touch presses and releases turn the
 * jetpack's flying flag on and off.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.particles.CGParticlePlanarObject;
import dormerix.project_gui.HudScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class MyGame extends Game {
	/**
	 * Stream opened in loading step 0 and read by steps 2 and 3; step 3 closes it.
	 */
	protected DataInputStream m_dis = null;
	/**
	 * Position in the loading sequence: 0 opens the file, 1 is an empty step, 2 runs
	 * CGEngine.Load1, 3 runs CGEngine.Load2 and closes the stream, and 4 or more means done.
	 */
	public int m_nLoadingStepNr = 0;
	/**
	 * Position and app time of the latest press; each stays -1 until the first press arrives.
	 */
	protected int m_nLastTouchX = -1;
	protected int m_nLastTouchY = -1;
	protected long m_nLastTouchT = -1;

	public MyGame() {

	}

	public int init() {
		// Initialize render objects
		Plane2D.Init();
		Plane2DCenter.Init();
		
		// Initialize dynamic objects
		CGDynamicObj.Initialize();
		CGDynamicObj.SetParticlePlanarObject(new CGParticlePlanarObject());
		CGDynamicObj.SetGlobalScale(20.0f);
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/coin_01.do","coin.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powerup_explode.do","powerup_explode.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powerup_idle.do","powerup_idle.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_fire.do","jet_fire.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_fire_white.do","jet_fire_white.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_fire_blue.do","jet_fire_blue.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_fire_dead.do","jet_fire_dead.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/ground_smoke.do","ground_smoke.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_smoke.do","jet_smoke.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_smoke_white.do","jet_smoke_white.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_smoke_blue.do","jet_smoke_blue.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_smoke_dead.do","jet_smoke_dead.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_dash.do","jet_dash.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_dash_bg.do","jet_dash_bg.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_revive.do","jet_revive.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_shield.do","jet_shield.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_magnet.do","jet_magnet.do");
		// Keys need not match file names: x2.do is registered as jet_coinsX2.do, rocket.do as
		// rocket_fire.do and jet_rocketsmoke.do as jet_rocket.do.
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/x2.do","jet_coinsX2.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/rocket.do","rocket_fire.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/jet_rocketsmoke.do","jet_rocket.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/explosion.do","explosion.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/dead.do","dead.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powerup.do","powerup.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powrup_shield.do","powrup_shield.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powrup_magnet.do","powrup_magnet.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/powerup_coins.do","powerup_coins.do");
			
		//Get data from data.txt
		GetDataFromFile("/data.txt");
		
		// Initialize trackSegments
		TrackPieceData.Init();

		//obstacle data
		ObstacleData.Init();



		
		//track
		TrackPackage.Init();
		//Coin
		CoinPackage.Init();
		//Obstacle package init
		ObstaclePackage.Init();
		
		AchievementPopup.Init();
		MissionPopup.Init();
		
		//rand
		RandSync.Init();
		// The int cast of the clock can be negative, so the start value lies anywhere from -999 to
		// 999.
		RandSync.SetStartValue(((int)(System.currentTimeMillis())) % 1000);

		//mission
		CGMissions.Init();
		
		// All setup above runs before this, and this method's result is whatever the engine's Init
		// reports.
		return CGEngine.Init();
	}

	public void destroy() {
		// The particle system is torn down before the engine.
		CGDynamicObj.Uninitialize();
		
		CGEngine.Destroy();
	}

	public int startLoading(final String fileName) {
		// Drops earlier textures and rewinds the sequence so the next stepLoading call starts at
		// step 0.
		TextureManager.ClearTextures();
		m_dis = null;
		m_nLoadingStepNr = 0;
		return 1;
	}

	/**
	 * Runs one step per call, so loading is spread over several calls. If a step throws, the
	 * exception is logged, 0 is returned and m_nLoadingStepNr is not advanced, so the next call
	 * tries that same step again.
	 */
	public int stepLoading(final String fileName) {
		int nSuccess = 0;
		try {
			if (m_nLoadingStepNr == 0) {
				InputStream is = FileManager.OpenFile(fileName);
				if (is == null) {
					is = FileManager.OpenURLFile(fileName);
				}
				// A file found in neither place still moves on to step 1, but this call reports 0.
				if (is == null) {
					m_nLoadingStepNr = 1;
					nSuccess = 0;
				} else {
					m_dis = new DataInputStream(is);
					m_nLoadingStepNr = 1;
					nSuccess = 1;
				}
			} else if (m_nLoadingStepNr == 1) {
				// Step 1 does no work and only advances the sequence.
				m_nLoadingStepNr = 2;
				nSuccess = 1;
			} else if (m_nLoadingStepNr == 2) {
				CGEngine.Load1(m_dis);
				m_nLoadingStepNr = 3;
				nSuccess = 1;
			} else if (m_nLoadingStepNr == 3) {
				CGEngine.Load2(m_dis);
				// The stream is closed only after the second engine load has read it.
				m_dis.close();
				m_nLoadingStepNr = 4;
				nSuccess = 1;
			} else {
				// From step 4 on, every call reports success without doing anything.
				nSuccess = 1;
			}
		} catch (Exception e) {
			Log.DEBUG_LOG(16, "Engine " + fileName + " loading error!!!");
			nSuccess = 0;
		}
		return nSuccess;
	}

	public int endLoading(final String fileName) {
		// Runs after loading: it queues the HUD screen and puts the application into game mode.
		UIScreen.SetNextScreen(new HudScreen());
		ApplicationData.setGameMode();
		return 1;
	}

	public void updateLogic(final long deltaTimeInMs) {
     	// The millisecond delta is narrowed to int for the engine.
     	CGEngine.Update((int) deltaTimeInMs);
	}

	public void drawGamePlay() {
		CGEngine.Render();
		CGEngine.Render2D();
	}

	public void processTouchCommand(TouchCommand cmd) {
		try {
			// onPressed 1 starts flying and 0 stops it; any other value is ignored.
			if (cmd.onPressed == 1) {
				m_nLastTouchX = cmd.areaX;
				m_nLastTouchY = cmd.areaY;
				m_nLastTouchT = ApplicationData.getAppTime();

				// While dead, in head start or reviving, a press is still recorded and still hides
				// the touch buttons, but it does not start flying.
				if(
						CGEngine.m_Jetpack.j_isDead
						||
						CGEngine.m_Jetpack.j_isHeadStart
						||
						CGEngine.m_Jetpack.j_isRevive
					)
				{
					//Do not press FLY!
				}else
				{
					CGEngine.m_Jetpack.m_bFlyingUp = true;
					CGEngine.m_Jetpack.StartFly();
				}
				HudScreen.m_bHideTouchButtons = true;
			} else if (cmd.onPressed == 0) {
				// A release clears the flag in every jetpack state.
				CGEngine.m_Jetpack.m_bFlyingUp = false;
			}
		} catch (Exception e) {
			Log.DEBUG_LOG(8,"Warning: Exception when processing touch commands");
			e.printStackTrace();
		}
	}

	public void processKeyCommand(final KeyCommand cmd) {
		if (cmd.pressed) {
		}
	}

	//Get data from data.txt
	public void GetDataFromFile(String filename) {
		// Reads the whole resource, splits it into lines, then consumes the first 17 lines in a
		// fixed order: three packet counts, four power-up times, four power-up costs, then two
		// values each for instant revive, head start and super head start costs.
		StringBuffer buffer = new StringBuffer();
		Vector vector = new Vector();
		String string;
		try {
			InputStream is = FileManager.OpenFile(filename);
			if (is == null) {
				is = FileManager.OpenURLFile(filename);
			}
			// A file found in neither place is skipped without a message, and every target field
			// keeps its earlier value.
			if(is == null)
				return;

			int ch;
			// Each byte becomes one char with no charset decoding, so only single-byte text reads
			// as written.
			while((ch=is.read()) != -1){
				buffer.append((char)ch);
			}
			is.close();

			StringBuffer line = new StringBuffer();

			// split into lines; the LF of a CR LF pair is skipped
			int i;
			for (i = 0; i < buffer.length(); i++)
			{
				char c = buffer.charAt(i);
				// A blank line still produces an empty string, so each of the 17 lines read below
				// must hold a plain integer, or Integer.parseInt throws out of this method.
				if(c!='\r' && c!='\n')
				{
					line.append(c);
				}else
				{
					string = line.toString();
					vector.addElement(string);
					line.delete(0,line.length());
					if(c=='\r' && i+1<buffer.length() && buffer.charAt(i+1)=='\n')
						i++;

				}

			}

			if(line.length()>0)
			{
				string = line.toString();
				vector.addElement(string);
				line.delete(0,line.length());

			}

		}
		catch (IOException e) {
			System.out.println("Error1 reading");
			e.printStackTrace();
			// Read errors are printed, and the method returns before any field is set.
			return;
		}


		// Each value is read from index 0 and then removed, so the reads walk the lines in order;
		// fewer than 17 lines makes elementAt throw.
		string = (String) vector.elementAt(0);
		TrackPackage.packet = Integer.parseInt(string);

		vector.removeElementAt(0);


		string = (String) vector.elementAt(0);
		ObstaclePackage.packet = Integer.parseInt(string);

		vector.removeElementAt(0);


		string = (String) vector.elementAt(0);
		CoinPackage.packet = Integer.parseInt(string);

		vector.removeElementAt(0);


		//POWERUPS TIME
		int i;
		for (i = 0; i < 4; i++) {
			string = (String) vector.elementAt(0);
			CGUserCareer.arrPowerUpTime[i] = Integer.parseInt(string);
			vector.removeElementAt(0);
		}

		//POWERUPS COST
		for (i = 0; i < 4; i++) {
			string = (String) vector.elementAt(0);
			CGUserCareer.arrPowerUpCost[i] = Integer.parseInt(string);
			vector.removeElementAt(0);
		}
		
		//SHOP INSTANT REVIVE COST
		for (i = 0; i < 2; i++) {
			string = (String) vector.elementAt(0);
			CGUserCareer.shopInstantReviveCost[i] = Integer.parseInt(string);
			vector.removeElementAt(0);
		}
		//shopHeadStartCost
		for (i = 0; i < 2; i++) {
			string = (String) vector.elementAt(0);
			CGUserCareer.shopHeadStartCost[i] = Integer.parseInt(string);
			vector.removeElementAt(0);
		}
		for (i = 0; i < 2; i++) {
			string = (String) vector.elementAt(0);
			CGUserCareer.shopSuperHeadStartCost[i] = Integer.parseInt(string);
			vector.removeElementAt(0);
		}

		vector.clear();
	}
}
