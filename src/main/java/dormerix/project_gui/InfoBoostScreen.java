/*
 * Shows a semi-transparent popup over its parent screen with the icon and translated description
 * of one shop item, chosen by the shop index and item index. Closing goes through onBack, which
 * starts the out animation. onUpdate then waits for that animation to finish, restarts the
 * parent's idle animation and marks this screen for closing.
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
import dormerix.system.Options;

/**
 * Shows the icon and the description of a shop item
 */
public class InfoBoostScreen extends UIScreen
{
   protected static final int ID_BUTTON_CLOSE 				= 91;
   protected static final int ID_STATIC_BOOST 				= 200;
   protected static final int ID_IMAGE_BOOST 				= 555;

   private CGTexture boostTexture = new CGTexture();

   /**
    * shop 0 selects the shield, magnet and coin boosts; shop 1 selects revive and the two head
    * starts. Any boostID other than 0 or 1 picks the third item, and a shop value outside 0 and 1
    * leaves the empty texture and no text.
    */
   public InfoBoostScreen(int boostID, int shop)
   {
   	// load the screen layout
       this.loadFromFile("/infoboost_view.lrs");
       // The parent screen is drawn underneath, so it stays visible behind this popup.
       this.bDrawParent = true;
       
       UIStaticText st = (UIStaticText)this.findByID(ID_STATIC_BOOST);
       st.setFontSize(34);
       st.setAlignment(3);
       
       if(shop == 0)	// boosts
       {
    	   if(boostID == 0)
           {
        	   boostTexture = TextureManager.CreateFilteredTexture("/menu/icon_04.png");
        	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_SHIELD_INFO")); 
           }
           else if(boostID == 1)
           {
        	   boostTexture = TextureManager.CreateFilteredTexture("/menu/icon_05.png");
        	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_MAGNET_INFO"));
           }
           else
           {
        	   boostTexture = TextureManager.CreateFilteredTexture("/menu/icon_06.png");
        	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_COIN_X2_INFO"));
           }
       }
       else if(shop == 1)	// revive and head starts
       {
    	   if(boostID == 0)
           {
        	   boostTexture = TextureManager.CreateFilteredTexture("/menu/icon_03.png");
        	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_REVIVE_INFO")); 
           }
           else if(boostID == 1)
           {
        	   boostTexture = TextureManager.CreateFilteredTexture("/menu/icon_01.png");
        	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_HSTART_INFO"));
           }
           else
           {
        	   boostTexture = TextureManager.CreateFilteredTexture("/menu/icon_02.png");
        	   st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SHOP_SUPER_HSTART_INFO"));
           }
       }
       
       ((UIImage)this.findByID(ID_IMAGE_BOOST)).setTexture(boostTexture);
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
		// With no parent, a new ShopScreen is set as parent, so the screen left behind after
		// closing is the shop.
		if(getParent()==null)
		{
			this.setParent(new ShopScreen());
		}
		UIScreen.SetNextScreen(null);
		this.StartAnimationOut();
   }
   public boolean onTouchUpAction(int nID)
   {
      boolean bResult = false;
      // Only the close button is handled; it plays the menu sound and then closes through onBack.
      if(nID == ID_BUTTON_CLOSE )
      {
	         CGSoundSystem.Play(CGSoundSystemEnums.eMenu2,false);
	         this.onBack();
	         bResult = true;
      }
		
      return bResult;      
   }



}
