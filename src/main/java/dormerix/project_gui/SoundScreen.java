/*
 * Startup prompt that asks whether to enable sound. Either button initializes the sound enums,
 * sets both the music and sound flags to the choice, frees the splash texture if it is loaded, and
 * queues a SplashScreen. The menu click plays only on the yes path, after sound has been enabled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class SoundScreen extends UIScreen {
	
	protected static final int ID_BUTTON_YES	=	92;
	protected static final int ID_BUTTON_NO	=	91;
	protected static final int ID_STATIC_TEXT	=	200;

	public SoundScreen()
	{
		// Options are written before the layout loads, so the store holds the values from before
		// the choice made on this screen.
		Options.writeConfigurationToStore();
		loadFromFile("/sound_view.lrs");
		m_nModalScreen = 2;
		
		findByID(ID_BUTTON_YES).SetChangeSizeOnSelect(1.2f);
		findByID(ID_BUTTON_NO).SetChangeSizeOnSelect(1.2f);
		

		UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
		st.setAlignment(3);
		st.setFontSize(40);
		st.setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_ENABLESOUND"));
		SetTransition(UIScreen.eTransitionType_Black, UIScreen.eTransitionType_Black, 300);

		
	}
		
	/**
	 * Left empty so that the back action cannot skip the choice.
	 */
	@Override
	public void onBack()
	{
		
	}
	
	@Override
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0xFF000000);
	}
	
	@Override
	public boolean onTouchUpAction(int nID) 
	{
		boolean bRes = false;
		if(nID == ID_BUTTON_YES)
		{
			CGSoundSystemEnums.initialize();			
			Options.MusicOnOff = true;
			Options.SoundOnOff = true;
			
			// FindTexture can return null when the splash is not loaded; DeleteTexture is called
			// only with a texture that was found.
			CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
		    if(pT != null)
		    	TextureManager.DeleteTexture(pT);				

			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			UIScreen.SetNextScreen(new SplashScreen());
			readyForClose = true;
			
			bRes = true;
			return bRes;
		}
		
		if(nID == ID_BUTTON_NO)
		{
			CGSoundSystemEnums.initialize();
			Options.MusicOnOff = false;
			Options.SoundOnOff = false;
			
			CGTexture pT = TextureManager.FindTexture("/menu/splash.png");
		    if(pT != null)
		    	TextureManager.DeleteTexture(pT);				

			UIScreen.SetNextScreen(new SplashScreen());
			readyForClose = true;
			
			bRes = true;
			return bRes;
		}
		
		return bRes;
	}
	
}
