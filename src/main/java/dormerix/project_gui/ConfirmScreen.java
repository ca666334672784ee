/*
 * The constructor loads the shared popup layout, makes the screen modal when the application is in
 * game mode, and sets the translated quit question. Yes plays a sound and hands control to the
 * subclass's Action. No plays another sound and runs onBack.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

// Yes/no popup; subclasses implement Action() for the "yes" button
public abstract class ConfirmScreen extends UIScreen{
	
	protected static final int ID_STATIC_TEXT = 200;
	protected static final int ID_BUTTON_NO = 91;
	protected static final int ID_BUTTON_YES = 92;
	
	public ConfirmScreen(){
		loadFromFile("/popup_view.lrs");	
		bDrawParent = true;
		if(ApplicationData.isInGameMode()){
			m_nModalScreen = 1;
		}
		
		UIStaticText st = (UIStaticText) findByID(ID_STATIC_TEXT); 
		st.setAlignment(3); 				
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_SURE_QUIT_ANDROID"));
		st.setFontSize(45);
	}
	
	@Override
	public void onBack(){
		// onBack closes at once without an out animation, idling the parent and setting
		// readyForClose in the same call. It calls getParent() without a null check, so the popup
		// must be shown with a parent.
		SetNextScreen( null );
		getParent().StartAnimationIdle();
		readyForClose=true;
	}
	
	public  boolean onTouchUpAction(int nID) {
		boolean bIsConsumed = true;
		if(nID == ID_BUTTON_YES){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			Action();
		}else if(nID == ID_BUTTON_NO){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);
			onBack();
		}else bIsConsumed = false;
		
		return bIsConsumed;
	}
	
	
	public abstract void Action();
}
