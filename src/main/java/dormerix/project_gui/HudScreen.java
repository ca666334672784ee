/*
 * Runs the in-game HUD: it loads the hud_view layout, refreshes the score, coin and boost counters
 * each frame, and draws pulsing warning icons for rockets and walls ahead of the jetpack. The
 * constructor styles the texts, loads the two warning textures, hides every boost widget and
 * resets the public static touch-button fields. After that, onUpdate shows or hides those widgets
 * from CGUserCareer stock and CGEngine.m_Jetpack flags. Touching a boost spends it through
 * CGUserCareer and starts it on the jetpack, while the pause button goes through onBack to a
 * LevelPauseScreen parented to this HUD.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.ObstacleData;
import dormerix.project_gameplay.ObstacleManager;

public class HudScreen extends UIScreen
{
	/**
	 * The touch-button fields are public static, so they hold one shared set of values rather than
	 * one per screen; DefaultTouchButtons puts them back to their starting positions with full
	 * alpha.
	 */
	public static boolean m_bHideTouchButtons = false;
	public static float m_fTouchJumpX = 0;
	public static float m_fTouchJumpY = 0;
	public static float m_fTouchJumpAlpha;
	public static float m_fTouchSlideX = 0;
	public static float m_fTouchSlideY = 0;
	public static float m_fTouchSlideAlpha;

	CGTexture rocketTexture = new CGTexture();
	/**
	 * rocketPosX/Y is the centre of the rocket icon and rocketSize its half-extent before pulsing;
	 * with a screen 800 wide and scale 1 the icon is centred at x 740 and spans 716 to 764.
	 */
	private float rocketPosX = 0;
	private float rocketPosY = 0;
	private float rocketSize = 0;

	CGTexture wallTexture = new CGTexture();
	private float wallPosX = 0;
	private float wallPosY = 0;
	private float wallSize = 0;

   /**
    * These IDs must match element IDs in hud_view.lrs, because every findByID lookup and touch
    * dispatch below compares against them.
    */
   public static final int ID_BUTTON_PAUSE = 100;
   public static final int ID_BUTTON_HS_BG = 200;
   public static final int ID_BUTTON_SHS_BG = 201;
	public static final int ID_STATIC_COINS = 16;
	public static final int ID_STATIC_TEXT = 15;
	public static final int ID_STATIC_INSTANTREVIVE_TEXT = 17;
	public static final int ID_STATIC_INSTANTREVIVE_COUNT = 304;
	public static final int ID_BUTTON_INSTANTREVIVE = 300;
	public static final int ID_BUTTON_HEADSTART = 301;
	public static final int ID_BUTTON_SUPERHEADSTART = 302;
	public static final int ID_IMAGE_INSTANTREVIVE = 303;
	public static final int ID_IMAGE_HEADSTART = 310;
	public static final int ID_IMAGE_SUPERHEADSTART = 311;
	public static final int ID_STATIC_HEADSTART = 320;
	public static final int ID_STATIC_SUPERHEADSTART = 321;

   UIStaticText m_Text;

   public HudScreen ()
   {
      // load the screen layout
      this.loadFromFile("/hud_view.lrs");
		SetTransition( UIScreen.eTransitionType_Black, UIScreen.eTransitionType_None, 300);

      // The cast assumes the layout element with this ID is a UIStaticText; m_Text is kept because
      // onUpdate rewrites the score every frame.
      m_Text = (UIStaticText)this.findByID(ID_STATIC_TEXT);
		m_Text.setAlignment(10);

		UIStaticText coins = (UIStaticText)this.findByID(ID_STATIC_COINS);
		coins.setAlignment(10);
		coins.SetFontID(1);

      m_nModalScreen = 0;

		rocketTexture = TextureManager.CreateFilteredTexture("/gameplay/powerup_2.png");
		rocketPosX = ApplicationData.screenWidth - 60 * m_fScreenScale;
		rocketPosY = ApplicationData.screenHeight / 2;
		rocketSize = 24 * m_fScreenScale;

		wallTexture = TextureManager.CreateFilteredTexture("/gameplay/powerup_1.png");
		wallPosX = ApplicationData.screenWidth - 60 * m_fScreenScale;
		wallPosY = ApplicationData.screenHeight / 2;
		wallSize = 30 * m_fScreenScale;

		((UIStaticText)findByID(ID_STATIC_INSTANTREVIVE_COUNT)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_INSTANTREVIVE_COUNT)).setFontSize(40);
		((UIStaticText)findByID(ID_STATIC_HEADSTART)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_HEADSTART)).setFontSize(25);
		((UIStaticText)findByID(ID_STATIC_SUPERHEADSTART)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_SUPERHEADSTART)).setFontSize(25);

		// Every boost widget starts hidden; from then on onUpdate recomputes their visibility on
		// each frame.
		SetInstantReviveVisible(false);
		findByID(ID_BUTTON_HEADSTART).setVisible(false);
		findByID(ID_BUTTON_SUPERHEADSTART).setVisible(false);
		findByID(ID_IMAGE_HEADSTART).setVisible(false);
		findByID(ID_IMAGE_SUPERHEADSTART).setVisible(false);
		findByID(ID_STATIC_HEADSTART).setVisible(false);
		findByID(ID_STATIC_SUPERHEADSTART).setVisible(false);

		findByID(ID_BUTTON_HS_BG).setVisible(false);
		findByID(ID_BUTTON_SHS_BG).setVisible(false);

		DefaultTouchButtons();
   }
   /**
    * Pauses the engine before opening the pause screen, and sets this HUD as the pause screen's
    * parent before making it current. The pending next screen is then cleared, and the HUD is
    * marked to close and animates out.
    */
   public void onBack()
   {

		// stop the engine from moving
		CGEngine.m_bPause = true;

		// open the pause screen
		UIScreen.SetNextScreen(new LevelPauseScreen() );
		UIScreen.GetNextScreen().setParent(this);
		UIScreen.SetCurrentScreen(UIScreen.GetNextScreen());
		UIScreen.SetNextScreen(null);
		this.readyForClose = true;
		this.StartAnimationOut();
   }
   /**
    * Touch-down is never consumed here; all HUD buttons react on touch-up.
    */
   public boolean onTouchDownAction(int nID)
   {
      return false;
   }
   public boolean onTouchUpAction(int nID)
   {
		boolean bResult = false;
      // Only this branch reports the touch as handled; the boost branches
      // return false.
      if(nID == ID_BUTTON_PAUSE)
      {
			onBack();
			bResult = true;
		}
		else if(nID == ID_BUTTON_INSTANTREVIVE)
		{
			// Takes one revive from the career stock first, then starts the revive on the jetpack.
			CGUserCareer.UseInstantRevive();
			CGEngine.m_Jetpack.StartRevive();
		}
		else if(nID == ID_BUTTON_HEADSTART)
		{
			CGUserCareer.UseHeadStart();
			// The super head start below passes twice this distance.
			CGEngine.m_Jetpack.HeadStart(10000);
		}
		else if(nID == ID_BUTTON_SUPERHEADSTART)
		{
			CGUserCareer.UseSuperHeadStart();
			CGEngine.m_Jetpack.HeadStart(20000);
		}

      return bResult;      
   }

   public void onUpdate(int deltaTimeInMs)
   {
      // The base update runs first so that screen animations advance before the texts change.
      super.onUpdate(deltaTimeInMs);

		// update the score
		String szScore = "" + CGLevelStats.m_nScore;
      m_Text.SetFontID(1);
      m_Text.setText(ApplicationData.hudFont.encodeDynamicString(szScore));

		// update the coins
		String str = "" + CGLevelStats.m_nCoins;
      ((UIStaticText)this.findByID(ID_STATIC_COINS)).setText(ApplicationData.hudFont.encodeDynamicString(str));

		// instant revive count
		str = ApplicationData.getFontByID(0).encodeDynamicString( "" + CGUserCareer.shopInstantRevive );
		((UIStaticText)this.findByID(ID_STATIC_INSTANTREVIVE_COUNT)).setText(str);

		// The revive widgets appear only while the jetpack raises its revive flag and at least one
		// revive is owned, so with zero stock they stay hidden even when a revive is offered.
		if(CGEngine.m_Jetpack.j_isReviveIcon == true && CGUserCareer.shopInstantRevive > 0)
			SetInstantReviveVisible(true);
		else
			SetInstantReviveVisible(false);

		// head start count
		((UIStaticText)this.findByID(ID_STATIC_HEADSTART)).setText(ApplicationData.getFontByID(0).encodeDynamicString( "" + CGUserCareer.shopHeadStart ));
		((UIStaticText)this.findByID(ID_STATIC_SUPERHEADSTART)).setText(ApplicationData.getFontByID(0).encodeDynamicString( "" + CGUserCareer.shopSuperHeadStart ));

		// The head-start widgets need stock above zero, a live jetpack, and no head start already
		// running; the super head start block below follows the same rule with its own count.
		if(CGUserCareer.shopHeadStart > 0 && CGEngine.m_Jetpack.j_isDead == false && CGEngine.m_Jetpack.j_isHeadStart == false)
		{
			findByID(ID_BUTTON_HEADSTART).setVisible(true);
			findByID(ID_IMAGE_HEADSTART).setVisible(true);
			findByID(ID_STATIC_HEADSTART).setVisible(true);
		}
		else
		{
			findByID(ID_BUTTON_HEADSTART).setVisible(false);
			findByID(ID_IMAGE_HEADSTART).setVisible(false);
			findByID(ID_STATIC_HEADSTART).setVisible(false);
		}

		if(CGUserCareer.shopSuperHeadStart > 0 && CGEngine.m_Jetpack.j_isDead == false && CGEngine.m_Jetpack.j_isHeadStart == false)
		{
			findByID(ID_BUTTON_SUPERHEADSTART).setVisible(true);
			findByID(ID_IMAGE_SUPERHEADSTART).setVisible(true);
			findByID(ID_STATIC_SUPERHEADSTART).setVisible(true);
		}
		else
		{
			findByID(ID_BUTTON_SUPERHEADSTART).setVisible(false);
			findByID(ID_IMAGE_SUPERHEADSTART).setVisible(false);
			findByID(ID_STATIC_SUPERHEADSTART).setVisible(false);
		}

   }

	// warning icons for upcoming rockets and for the next wall, pulsing as they come closer
	public void drawBackground()
	{
		// No warning icons are drawn in menu mode.
		if(CGEngine.m_nCurrentMode != CGEngine.eGameMode_Menu)
		{
			float distance = 0;
			float addSize = 0;
			float addHeight = 0;
			int rocketArraySize = ObstacleManager.rocketList.size();
			// Icons are drawn only for obstacles more than 600 units ahead of the jetpack; those
			// within the next 1000 units beyond that also pulse.
			float warnFromX = CGEngine.m_Jetpack.m_fPositionX + 600;
			for (int i = 0; i < rocketArraySize; i++)
			{
				if( warnFromX < ObstacleManager.rocketList.get(i).x )
				{
					if( warnFromX + 1000 > ObstacleManager.rocketList.get(i).x )
					{
						distance = ObstacleManager.rocketList.get(i).x - CGEngine.m_Jetpack.m_fPositionX;
						// addSize repeats a 0-to-10 ramp every 150 units of distance; at a
						// distance of 1000 it is 1000/15 = 66.7, and 66.7 % 10 = 6.7, times the
						// screen scale. Past the pulse window it stays 0, so the icon keeps its
						// base size.
						addSize = ( distance / 15.0f ) % 10.0f * m_fScreenScale;
					}
					else
					{
						addSize = 0;
					}

					// A higher rocket y moves the icon further up from mid-screen, scaled by 0.7.
					addHeight = 0.7f * ObstacleManager.rocketList.get(i).y * m_fScreenScale;

					// The quad spans the centre plus or minus (rocketSize + addSize) on both axes,
					// shifted up by addHeight; every qualifying rocket gets its own icon.
					Graphic2D.DrawRegion(rocketTexture, rocketPosX - rocketSize - addSize, rocketPosY - rocketSize - addSize - addHeight, 0, 0, rocketPosX + rocketSize + addSize, rocketPosY + rocketSize + addSize - addHeight, 1, 1);
				}
			}

			int wallArraySize = ObstacleManager.wallList.size();
			for (int i = 0; i < wallArraySize; i++)
			{
				if( warnFromX < ObstacleManager.wallList.get(i).x )
				{
					if( warnFromX + 1000 > ObstacleManager.wallList.get(i).x )
					{
						distance = ObstacleManager.wallList.get(i).x - CGEngine.m_Jetpack.m_fPositionX;
						// Walls pulse on a 0-to-15 ramp every 150 units; at a distance of 1205 it
						// is 120.5 % 15 = 0.5.
						addSize = ( distance / 10.0f ) % 15.0f * m_fScreenScale;
					}
					else
					{
						addSize = 0;
					}

					// The wall icon height comes from the wall's y minus the obstacle's height
					// from ObstacleData and minus ObstacleManager.wallHole, scaled by 0.7.
					addHeight = 0.7f * ( ObstacleManager.wallList.get(i).y - ObstacleData.obstacle[ObstacleManager.wallList.get(i).id].height - ObstacleManager.wallHole ) * m_fScreenScale;

					Graphic2D.DrawRegion(wallTexture, wallPosX - wallSize - addSize, wallPosY - wallSize - addSize - addHeight, 0, 0, wallPosX + wallSize + addSize, wallPosY + wallSize + addSize - addHeight, 1, 1);

					// Only the first wall in list order beyond warnFromX gets an icon.
					break;
				}
			}

		}
	}

	/**
	 * Static, so it can be called without a HUD instance; the jump button sits 80 scaled units
	 * from the right edge and the slide button 80 from the left, both at mid-height.
	 */
	public static void DefaultTouchButtons()
	{
		m_bHideTouchButtons = false;
		m_fTouchJumpX = ApplicationData.screenWidth - 80 * m_fScreenScale;
		m_fTouchJumpY = ApplicationData.screenHeight / 2;
		m_fTouchJumpAlpha = 1;
		m_fTouchSlideX = 80 * m_fScreenScale;
		m_fTouchSlideY = ApplicationData.screenHeight / 2;
		m_fTouchSlideAlpha = 1;
	}

	/**
	 * Keeps the revive button, image, label and count in step, so all four are either shown or
	 * hidden together.
	 */
	private void SetInstantReviveVisible(boolean bVisible)
	{
		findByID(ID_BUTTON_INSTANTREVIVE).setVisible(bVisible);
		findByID(ID_IMAGE_INSTANTREVIVE).setVisible(bVisible);
		findByID(ID_STATIC_INSTANTREVIVE_TEXT).setVisible(bVisible);
		findByID(ID_STATIC_INSTANTREVIVE_COUNT).setVisible(bVisible);
	}

}
