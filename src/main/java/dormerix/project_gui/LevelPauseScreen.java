/*
 * Shows a pause overlay over the game screen. It freezes the engine on creation, lets the player
 * toggle music and sound, and offers resume, restart, missions, or a confirmed return to the main
 * menu. The constructor saves the engine's previous pause flag and forces the pause. The music and
 * sound checkboxes run inverted: checked means off. Touch-down handles the two checkboxes, and
 * touch-up queues the next screen with this screen as its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * This level pause view allows the user to select and to call different actions
 */
public class LevelPauseScreen extends UIScreen
{
   protected static final int ID_BUTTON_BACK 				= 40;
   protected static final int ID_BUTTON_RESUME 				= 60;
   protected static final int ID_CHECK_SOUND 				= 70;
   protected static final int ID_CHECK_MUSIC 				= 80;
   protected static final int ID_BUTTON_MISSION 			= 90;
   protected static final int ID_BUTTON_RESTART			   = 50;
   protected static final int ID_STATIC_TITLE 				= 15;

   /**
    * Holds CGEngine.m_bPause as it was before this screen forced it on; when opened from the HUD
    * it is already true, because HudScreen.onBack pauses first.
    */
   private boolean m_bWasPause;

   public LevelPauseScreen()
   {
   	// load the screen layout
       this.loadFromFile("/pause_view.lrs");
       
       findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
       findByID(ID_BUTTON_RESUME).SetChangeSizeOnSelect(1.2f);
       findByID(ID_BUTTON_RESTART).SetChangeSizeOnSelect(1.2f);
       
       // Marks this screen as modal, unlike the HUD, which sets 0.
       m_nModalScreen =1;
       m_bWasPause = CGEngine.m_bPause;
		CGEngine.m_bPause = true;
		this.bDrawParent = true;
		// A checked box means the option is off, so the box is checked when MusicOnOff is false;
		// the sound box below uses the same rule.
		if(Options.MusicOnOff)
	      ((UICheckButton)this.findByID(ID_CHECK_MUSIC)).setCheck(false);
	   else
	      ((UICheckButton)this.findByID(ID_CHECK_MUSIC)).setCheck(true);
		if(Options.SoundOnOff)
	      ((UICheckButton)this.findByID(ID_CHECK_SOUND)).setCheck(false);
	   else
	      ((UICheckButton)this.findByID(ID_CHECK_SOUND)).setCheck(true);
		
		// Clears the jetpack's flying-up flag, guarded because no jetpack may exist yet.
		if(CGEngine.m_Jetpack!=null)
			CGEngine.m_Jetpack.m_bFlyingUp =false;	
   }


   public void drawBackground ()
   {
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
   }
   public void onFocusBack()
	{
	   super.onFocusBack();
	   // Puts the application back into game mode when focus returns to this screen from a child
	   // such as the missions screen.
	   ApplicationData.setGameMode();
	}

   /**
    * Resumes play: the engine is marked active and unpaused, and this screen animates out with no
    * next screen queued.
    */
   public void onBack()
   {
		UIScreen.SetNextScreen(null);
		CGEngine.m_bGameActive = true;
		CGEngine.m_bPause = false;
		this.readyForClose = true;
		this.readyForClose = true;
		this.StartAnimationOut();
		if(!m_bWasPause)
		   CGEngine.m_bPause = false;
   }


   public boolean onTouchDownAction(int nID)
   {
      boolean bResult = true;
      // music/sound state change
      if(nID == ID_CHECK_MUSIC)
      {
      	// This reads the checkbox state with the same inverted rule as the constructor: checked
      	// means music off and the music is stopped, unchecked means on and the in-game music
      	// starts again.
      	if(((UICheckButton)this.findByID(ID_CHECK_MUSIC)).getCheck())
      	{
      		Options.MusicOnOff = false;
      		CGSoundSystem.StopMusic();
      	}
      	else
      	{
      		Options.MusicOnOff = true;
      		ApplicationData.PlayMusicInGame();
      	}
      }
      else if(nID == ID_CHECK_SOUND)
      {
      	if(((UICheckButton)this.findByID(ID_CHECK_SOUND)).getCheck())
      		Options.SoundOnOff = false;
      	else
      		Options.SoundOnOff = true;
      }
      else
      {
      	bResult = false;
      }
      return bResult;
   }
   
   public boolean onTouchUpAction(int nID)
   {
      boolean bResult = true;
		if(nID == ID_BUTTON_BACK)
		{
		    CGSoundSystem.Play(CGSoundSystemEnums.eMenu2,false);
			 // The anonymous ConfirmScreen runs Action only when the player confirms. Inside
			 // Action, this refers to the ConfirmScreen, so the main menu is parented to it, menu
			 // music starts, and the confirm screen closes.
			 UIScreen.SetNextScreen( new ConfirmScreen()
				{
					public void Action()
					{
						UIScreen.SetNextScreen(new MainMenuScreen());
				      UIScreen.GetNextScreen().setParent(this);
				      ApplicationData.PlayMusicMenu();
						this.readyForClose = true;
						this.StartAnimationOut();
					}
				}
				);
			   // The confirm screen is parented to this pause screen, which is marked to close
			   // here without starting its out animation.
			   UIScreen.GetNextScreen().setParent(this);
			   this.readyForClose = true;
		}
		else if(nID == ID_BUTTON_RESTART)
		{
		    CGSoundSystem.Play(CGSoundSystemEnums.eMenu2,false);
			 // Restart is delegated to RestartLevelScreen, and this screen animates out.
			 UIScreen.SetNextScreen( new RestartLevelScreen() );
	       	 UIScreen.GetNextScreen().setParent(this);
	         this.readyForClose = true;
	         this.StartAnimationOut();
		}
		else if(nID == ID_BUTTON_RESUME)
	   {
	       CGSoundSystem.Play(CGSoundSystemEnums.eMenu2,false);
	       UIScreen.SetNextScreen(null);
	       CGEngine.m_bGameActive = true;
			 CGEngine.m_bPause = false;
	       this.readyForClose = true;
	       this.StartAnimationOut();
			 if(!m_bWasPause)
			    CGEngine.m_bPause = false;
	   }
		else if(nID == ID_BUTTON_MISSION)
	   {
	       CGSoundSystem.Play(CGSoundSystemEnums.eMenu2,false);
	       // Missions opens as a child with this screen as parent; when focus comes back,
	       // onFocusBack restores game mode.
	       UIScreen.SetNextScreen(new MissionsScreen());
	       UIScreen.GetNextScreen().setParent(this);
	       this.readyForClose = true;
	   }
		else
		{
			// Other IDs are reported as not handled.
			bResult = false;
		}
		return bResult;
   }

}
