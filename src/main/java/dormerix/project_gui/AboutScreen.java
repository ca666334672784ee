/*
 * Credits screen that scrolls its text automatically. The constructor joins the translated title,
 * the version label, the application version and the credits text into one string. It puts that
 * string in a static text set to clip and ignore touches. Each frame, onUpdate advances the scroll
 * by the elapsed time. The back button plays a sound and runs onBack, which falls back to an
 * options screen when there is no parent and closes after the out animation.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AboutScreen extends UIScreen {
	protected static final int ID_BUTTON_BACK = 91;
	protected static final int ID_STATIC_TEXT = 200;
	
	
	public AboutScreen(){
		loadFromFile("/credits_view.lrs");
		
		((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(40);

		String str= "";
		str=	ApplicationData.lp.getTranslatedString(Options.languageID,"GAME_TITLE")+(char)255;
		str+= ApplicationData.lp.getTranslatedString(Options.languageID,"GAME_VERSION");// version No
	
		/// versiyon yazıldı
		str+=ApplicationData.defaultFont.encodeDynamicString(" "+ApplicationData.Midlet_Version);
	
		str+=(char)255;
		str+=(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_CREDITS_TEXT"));
		((UIStaticText) findByID(ID_STATIC_TEXT)).setText(str);

		// The scroll position set below starts at the negative of the text box height.
		bDrawParent = true;
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping( true );
		((UIStaticText) findByID(ID_STATIC_TEXT)).SetInteractive(false);
		
		((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);		
		((UIStaticText) findByID(ID_STATIC_TEXT)).setMultiLineScrollPos( -findByID(ID_STATIC_TEXT).getHeight() );
	}
    
	/**
	* Ekran arka planını çizmek için kullanılır.
	*/
	public void drawBackground() {
		final long dwColor = 0x96000000L;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, dwColor);
	}
	
	
	/**
	* Geri tusuna basildigi zaman cagrilir
	* using in all screens
	*/
	public void onBack()
	{
		if( getParent() == null )
			setParent( new OptionsScreen() );	
		SetNextScreen( null );

	
		StartAnimationOut();
		
	}

	/**
	 * Only the back button counts as handled; other IDs return false.
	 */
	public  boolean onTouchUpAction( int nID ){
		boolean bEnd=false;
		if(nID==ID_BUTTON_BACK){
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu2, false);

			onBack();
			bEnd =true;
		}
			
		return bEnd;
	}

	
    // show the next frame of the screen
    public void onUpdate( int deltaTimeInMs ){
    	// After the base update, the scroll advances 30 units per second of frame time: a 50 ms
    	// frame gives 50 * 30 / 1000 = 1.5.
    	super.onUpdate(deltaTimeInMs);
    	((UIStaticText) findByID(ID_STATIC_TEXT)).automateScroll( (float) deltaTimeInMs * 30.0f / 1000 );


    	if(IsAnimationOutOver() ){
    		if(getParent() != null)
    			getParent().StartAnimationIdle();
    		readyForClose=true;
    	}
    }
}
