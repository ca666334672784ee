/*
 * Final screen shown when the career ends. The constructor stops and pauses the game, makes the
 * screen modal, hides the parent and sets a black out transition. Its one exit button plays a
 * sound and queues a new LoadingMenuScreen(true). It then marks the screen ready to close, starts
 * the out animation and transition, and unpauses the engine. Back does nothing, so that button is
 * the only way out.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class EndOfCareerScreen extends UIScreen {
	protected static final int ID_BUTTON_EXIT = 300;
	protected static final int ID_STATIC_TITLE = 11;
	
	public EndOfCareerScreen(){
		CGEngine.m_bPause = true;
		
		loadFromFile("/endofcareer_view.lrs");

		(((UIStaticText)findByID(ID_STATIC_TITLE))).setFontSize(36);
		(((UIStaticText)findByID(ID_STATIC_TITLE))).setAlignment(3);
		(((UIStaticText)findByID(ID_STATIC_TITLE))).
					setText( ( ApplicationData.lp.getTranslatedString(Options.languageID,"TID_ENDGAME")));
		
		
		m_nModalScreen = 1;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		bDrawParent = false;
		
		findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);		
		SetTransition( eTransitionType_None, eTransitionType_Black, 300 );
	}
	
	public void onFocusBack(){
		super.onFocusBack();
		// Regaining focus puts the application back into game mode.
		ApplicationData.setGameMode();
	}
	
	public void drawBackground() {
		final long dwColor = 0x88000000;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, dwColor);
	}
	
	public  boolean onTouchUpAction( int nID ){
		boolean bEnd=true;
		if(nID ==ID_BUTTON_EXIT){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

			// The game is left inactive but unpaused so the loading menu that follows can run.
			SetNextScreen( new LoadingMenuScreen( true ) );
			readyForClose = true;
			StartAnimationOut();
			StartTransitionOut();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
		}else
			bEnd=false;		
		
		return bEnd;

	}
	
	// back is ignored on this screen
	public void onBack() {
		
		
	}

}
