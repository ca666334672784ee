package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

/**
 * This is the first logo screen (logo1_view) of the game. It closes after about 2 seconds,
 * or sooner when the screen is touched, and then opens the sound screen.
 */
public class Logo1Screen extends UIScreen
{
   public Logo1Screen()
   {
   	// load the screen layout
       this.loadFromFile("/logo1_view.lrs");
   }
   // handle BACK action here
   public void onBack()
   {
   }
   
   // after the player clicked one option (button) from this view
   public boolean onTouchUpAction(int nID)
   {
		return false;      
   }
   // each frame
   public void onUpdate(int deltaTimeInMs)
   {
      super.onUpdate(deltaTimeInMs);
      
      // After 2000 ms the out animation starts; when it ends, the sound screen opens.
      if(lifeTime > 2000 && !this.readyForClose)
		{
			this.StartAnimationOut();
		}
      if(this.IsAnimationOutOver())
      {
			UIScreen.SetNextScreen( new SoundScreen() );
        this.readyForClose = true;
        
      }
   }

   

   public void paint ()
   {
		// White fill first, then the controls, with the transition last on top.
		Graphic2D.SetColor(0xffffffff);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		this.drawControlls();
		drawTransition();
   }

   // a touch skips the remaining display time
   public boolean keyTouchEvent(TouchCommand cmd)
   {
      // Adding 3000 puts lifeTime past 2000, so the next update starts closing.
      this.lifeTime += 3000;
      return true;
   }
}
