/*
 * Exit-confirmation popup drawn over its parent screen. The constructor loads the shared popup
 * layout and fills its text with the translated exit question. Yes plays a sound and quits the
 * application. No plays a different sound and goes through onBack, which starts the out animation.
 * onUpdate then waits for that animation to end before waking the parent and marking the screen
 * ready to close.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AbortAppScreen extends UIScreen {
	
	protected static final int ID_STATIC_TEXT = 200;
	protected static final int ID_BUTTON_NO = 91;
	protected static final int ID_BUTTON_YES = 92;

	
	public AbortAppScreen(){
		loadFromFile("/popup_view.lrs");
		bDrawParent = true;
		
		UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT); 
				st.setFontSize(40);
				st.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SURE_EXIT"));
				st.setAlignment(17);
	}

    
	/**
	* Ekran arka planını çizmek için kullanılır.
	*/
	public void drawBackground() {
		final long dwColor = 0x96000000L;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, dwColor);
	}
	
    // show the next frame of the screen
    public void onUpdate( int deltaTimeInMs ){
    	super.onUpdate(deltaTimeInMs);
    	
       	if(IsAnimationOutOver() ){
    		if(getParent() != null)
    			getParent().StartAnimationIdle();
    		readyForClose=true;
    	}
    }
	/**
	* Geri tusuna basildigi zaman cagrilir
	* using in all screens
	*/
	public void onBack()
	{
		if( getParent() == null ){
			// With no parent, a new main menu is set so that onUpdate has a screen to return to
			// once the out animation ends.
			setParent( new MainMenuScreen() );
		
		}
		SetNextScreen( null );	
		StartAnimationOut();
	}
	
	public  boolean onTouchUpAction( int nID ){

		boolean bEnd=true;
		if(nID==ID_BUTTON_YES){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			ApplicationData.quitApp();
		}else if(nID==ID_BUTTON_NO){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);

			onBack();
		}else
			bEnd =false;
		// Yes and no count as handled; any other ID returns false so the touch is left to other
		// handlers.
		return bEnd;
	}
}
