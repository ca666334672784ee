/*
 * Shows a popup over its parent screen with one jetpack's picture and name, plus two rows of five
 * pips for its power and gravity ratings. The ratings come from CGUserCareer.m_arrJetData[jetId]
 * at indexes 0 and 1, and each pip is switched on or off with setActive. Closing works like the
 * boost info screen: onBack starts the out animation, and onUpdate idles the parent and marks this
 * screen closed once it ends.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class InfoJetScreen extends UIScreen
{
	protected static final int ID_BUTTON_CLOSE 				= 91;
	protected static final int ID_STATIC_BOOST 				= 200;
	protected static final int ID_IMAGE_BOOST 				= 555;

	/**
	 * Each pip row's IDs run upward from these base IDs, one per pip.
	 */
	protected static final int ID_STATIC_POWER 				= 10;
	protected static final int ID_STATIC_GRAVITY 				= 20;
	protected static final int ID_BUTTON_POWER_LEVEL		= 11;
	protected static final int ID_BUTTON_GRAVITY_LEVEL		= 21;

   private CGTexture jetTexture = new CGTexture();

   /**
    * jetId also indexes CGUserCareer.m_arrJetData, so it must be a valid row there. For the
    * picture and name, any jetId other than 0 or 1 selects the third jetpack.
    */
   public InfoJetScreen(int jetId)
   {
   	// load the screen layout
       this.loadFromFile("/info_jetpack_view.lrs");
       this.bDrawParent = true;
       
       UIStaticText st = (UIStaticText)this.findByID(ID_STATIC_BOOST);
       st.setFontSize(34);
       st.setAlignment(3);
       
       if(jetId == 0)
       {
    	   jetTexture = TextureManager.CreateFilteredTexture("/menu/jetpack.png");
    	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NAME_JET1")); 
       }
       else if(jetId == 1)
       {
    	   jetTexture = TextureManager.CreateFilteredTexture("/menu/jetpack_2.png");
    	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NAME_JET2"));
       }
       else
       {
    	   jetTexture = TextureManager.CreateFilteredTexture("/menu/jetpack_3.png");
    	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NAME_JET3"));
       }
       
       ((UIImage)this.findByID(ID_IMAGE_BOOST)).setTexture(jetTexture);
       
       ((UIStaticText)findByID(ID_STATIC_POWER)).setFontSize(30);
		((UIStaticText)findByID(ID_STATIC_POWER)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_POWER)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_JET_POWER"));

       
       ((UIStaticText)findByID(ID_STATIC_GRAVITY)).setFontSize(30);
		((UIStaticText)findByID(ID_STATIC_GRAVITY)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_GRAVITY)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_JET_GRAVITY"));
		
		// Pip k is lit when (stat - 1) * 2 is at least k * 0.2, so a value of 0.4 lights pips 0 to
		// 2. threshold is summed in float steps, so a value right on a boundary may fall either way.
		int pipCount = 5;
		float pipStep = 0.2f;
		float threshold=0;
		for(int k =0;k<pipCount;k++)
		{
			if( ( ( CGUserCareer.m_arrJetData[jetId][0]-1 ) *2) >= threshold)
			{
				// Power pips use IDs 11 to 15 and gravity pips 21 to 25. A pipCount above 9
				// would reach ID_STATIC_GRAVITY, which is 20.
				findByID(ID_BUTTON_POWER_LEVEL + k).setActive(true);
			}
			else
			{
				findByID(ID_BUTTON_POWER_LEVEL + k).setActive(false);
			}
			threshold+=pipStep;
		}
		// The first pip is forced on after the loop, so a jetpack always shows at least one power
		// pip; a power of 0.9 gives (0.9 - 1) * 2 = -0.2, which lights nothing in the loop until
		// this line.
		findByID(ID_BUTTON_POWER_LEVEL).setActive(true);
		
		threshold=0;
		for(int k =0;k<pipCount;k++)
		{
			// This is the same lit rule written as its negation: a pip is off only when the scaled
			// gravity is below the threshold.
			if( ( ( CGUserCareer.m_arrJetData[jetId][1]-1 ) *2) < threshold)
			{
				findByID(ID_BUTTON_GRAVITY_LEVEL + k).setActive(false);
			}
			else
			{
				findByID(ID_BUTTON_GRAVITY_LEVEL + k).setActive(true);
			}
			threshold+=pipStep;
		}
		// As with power, the first gravity pip is always lit whatever the rating.
		findByID(ID_BUTTON_GRAVITY_LEVEL).setActive(true);
   }

   public void drawBackground ()
   {
		long dwColor = 0x96000000L;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, dwColor);
   }

   public void onUpdate(int deltaTimeInMs)
   {
		super.onUpdate(deltaTimeInMs);
		// needs to be called to update the animations
		if(this.IsAnimationOutOver())
		{
			if(getParent()!=null)
			{
				getParent().StartAnimationIdle();
			}
			readyForClose = true;
		}
   }
   public void onBack()
   {
		if(getParent()==null)
		{
			// With no parent, a ShopScreen becomes the parent, so onUpdate has a screen to return
			// to idle.
			this.setParent(new ShopScreen());
		}
		UIScreen.SetNextScreen(null);
		this.StartAnimationOut();
   }
   public boolean onTouchUpAction(int nID)
   {
      boolean bResult = false;
      // Only the close button is consumed, with the menu sound played before closing.
      if(nID == ID_BUTTON_CLOSE )
      {
	         CGSoundSystem.Play(CGSoundSystemEnums.eMenu2,false);
	         this.onBack();
	         bResult = true;
      }
		
      return bResult;      
   }
}
