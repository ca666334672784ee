/*
 * Holds an obstacle's size, its animation frames, an optional rotation, an optional particle
 * effect and a collision box. The box is kept as offsets from the obstacle's x and y: left and
 * right go rightward from x, and top and bottom go downward from y. Init must come first because
 * it sets width and height, which SetCollisionBox then scales by. Each frame, Update advances the
 * angle and the animation frame and, for rotating obstacles, recomputes an axis-aligned box around
 * the turned collision box. CheckCollision tests that box against the jetpack's box from CGEngine,
 * and the Render methods draw the current frame through Plane2D, with VectorF2.g_Vector1 and
 * g_Vector2 serving as shared scratch space throughout.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;

import java.util.ArrayList;
import java.util.List;

public class Obstacle {
	/**
	 * Degrees-to-radians factor (pi/180); angles are kept in degrees and converted only for sin,
	 * cos and rendering.
	 */
	public static final float deg = 0.017453292f;
	// parameters set up during initialization
	public int type;
	public float animationSpeed; // Animation speed in FPS
	public float width;
	public float height;
	public float rotationSpeed; // Rotation speed in degrees per second
	public float collisionBoxRatio; // collision box size ratio
	/**
	 * Animation frames; textureCount tracks the size of this list only while frames come in
	 * through AddTexture or Init.
	 */
	public List<CGTexture> texture;
	public CGDynamicObj m_DynamicObject;
	
	// other parameters set up during initialization
	private boolean rotation; 	// if set true, a rotation matrix will be calculated for this object
	private int textureUse;		// currently used texture	
	private int textureCount;	// number of obstacle frames
	/**
	 * Fractional frame position, whose floor becomes textureUse; Update keeps it below
	 * textureCount.
	 */
	private float textureAnimCount; 	// which frame is currently used
	
	// steady parameters, count during runtime
	private float angle; 		// current angle
	private float collisionLeft; // collision box left side
	private float collisionRight;// collision box right side
	private float collisionTop;	// collision box top
	private float collisionBottom; // collision box bottom
	/**
	 * Axis-aligned bounds of the turned box, using the same offset convention. Only Update writes
	 * them, and only while rotation is on, so they stay 0 until the first such Update.
	 */
	private float collisionAngleLeft; // rotation collision box left side
	private float collisionAngleRight;// rotation collision box right side
	private float collisionAngleTop;	// rotation collision box top
	private float collisionAngleBottom; // rotation collision box bottom
	/**
	 * Scratch space for the four turned corners, overwritten by each RotateCollisionAngleBox call.
	 */
	private float[][] point;
	
	public Obstacle() {
		texture = new ArrayList<CGTexture>();
		m_DynamicObject=null;
		
		//initialize parameters
		animationSpeed = 1.0f;
		rotationSpeed = 0.0f;
		collisionBoxRatio = 1.0f;
		rotation = false;
		textureUse = 0;
		textureCount = 0;
		textureAnimCount = 0.0f;
		angle = 0.0f;
		collisionLeft = 0.0f;
		collisionRight = 0.0f;
		collisionTop = 0.0f;
		collisionBottom = 0.0f;
		collisionAngleLeft = 0.0f;
		collisionAngleRight = 0.0f;
		collisionAngleTop = 0.0f;
		collisionAngleBottom = 0.0f;
		point = new float[4][2];
	}

	/**
	 * Appends the frame rather than replacing the list, so calling this Init twice leaves two
	 * frames.
	 */
	public void Init(String obstacleTexture, int tp, float w, float h) { 
		type = tp;
		width = w;
		height = h;		
		AddTexture(obstacleTexture);
  	} 
	public void Init(String obstacleTexture, int tp, float w, float h, float anim_speed) { 
		Init(obstacleTexture, tp, w, h);
		SetAnimationSpeed(anim_speed);
  	} 

	/**
	 * Replaces the frame list with the given frames; the same CGTexture objects are shared, not
	 * duplicated.
	 */
	public void Init(ArrayList<CGTexture> obstacleTexture, int tp, float w, float h) { 
		type = tp;
		width = w;
		height = h;		
		CopyTexture(obstacleTexture);
  	} 
	public void Init(ArrayList<CGTexture> obstacleTexture, int tp, float w, float h, float anim_speed) { 
		Init(obstacleTexture, tp, w, h);
		SetAnimationSpeed(anim_speed);
  	} 
  	
	public void AddTexture(String textureName) { // add one texture to the list
		texture.add(TextureManager.CreateFilteredTexture(textureName));
		textureCount++;
	}

	public void AddTexture(CGTexture tex) { // add one texture to the list
		texture.add(tex); 
		textureCount++;
	}

	private void CopyTexture(ArrayList<CGTexture> obstacleTexture) { 
		texture.clear();
		textureCount = 0;
		for(int i = 0 ; i < obstacleTexture.size() ; i++) { // copy textures
			texture.add(obstacleTexture.get(i));
			textureCount++;
		}
	}
		
	/**
	 * Scales the corners that GetBoxFromTexture writes into the shared vectors by the size and
	 * ratio. For example, width 100, corner x values 0.1 and 0.9 and ratio 0.8 give left 8 and
	 * right 72. Call this after Init, or width and height are still 0.
	 */
	public void SetCollisionBox(String textureName, float boxRatio) {
		CGTexture.GetBoxFromTexture(textureName, VectorF2.g_Vector1, VectorF2.g_Vector2);
		
		collisionBoxRatio = boxRatio;
		collisionLeft = width * VectorF2.g_Vector1.x * collisionBoxRatio;
		collisionTop =  height * VectorF2.g_Vector1.y * collisionBoxRatio;
	
		collisionRight = width * VectorF2.g_Vector2.x * collisionBoxRatio;
		collisionBottom = height * VectorF2.g_Vector2.y * collisionBoxRatio;
	}
	
	/**
	 * Same as above but keeps the current collisionBoxRatio, which is 1 unless it was set earlier.
	 */
	public void SetCollisionBox(String textureName) {
		CGTexture.GetBoxFromTexture(textureName, VectorF2.g_Vector1, VectorF2.g_Vector2);

		collisionLeft = width * VectorF2.g_Vector1.x * collisionBoxRatio;
		collisionTop =  height * VectorF2.g_Vector1.y * collisionBoxRatio;
	
		collisionRight = width * VectorF2.g_Vector2.x * collisionBoxRatio;
		collisionBottom = height * VectorF2.g_Vector2.y * collisionBoxRatio;
	}
	
	/**
	 * The box starts at the top-left corner rather than the centre: an 80 by 40 obstacle with
	 * ratio 0.5 gets left 0, right 40, top 0 and bottom 20.
	 */
	public void SetCollisionBox(float boxRatio) {
		collisionBoxRatio = boxRatio;
		collisionLeft = 0.0f;
		collisionTop = 0.0f;
		collisionRight = width * collisionBoxRatio;
		collisionBottom = height * collisionBoxRatio;
	}

	public void SetAnimationSpeed(float animSpeed) {
		animationSpeed = animSpeed;
	}
		
	public void SetRotationSpeed(float rotSpeed) {
		// rotation stays on while either the speed or the angle is non-zero, and turns off only
		// when both are zero, whichever of the two setters runs last.
		if(rotSpeed != 0.0f)
			rotation = true;
		else
			if(angle == 0.0f)
				rotation = false;
		rotationSpeed = rotSpeed;
	}

	public void SetAngle(float startAngle) {
		if(startAngle != 0.0f)
			rotation = true;
		else
			if(rotationSpeed == 0.0f)
				rotation = false;
		angle = startAngle;
	}
	
	public void SetDynamicObject(String dObject) {
		m_DynamicObject=CGDynamicObj.CreateDynamicObject(dObject);
	}
	
	public void StartDynamicObject(float x, float y, float z) {
		// Does nothing unless SetDynamicObject was called; each call repositions and re-adds that
		// same instance.
		if(m_DynamicObject!=null) {
			m_DynamicObject.SetPosition(x, y, z);
			CGDynamicObj.AddToCurrentDynamics(m_DynamicObject);
		}
	}
	
	public CGTexture GetTexture() {
		return texture.get(textureUse);
	}

	public CGTexture GetTexture(int id) {
		// Wraps any id into 0 to textureCount-1 and expects at least one frame: with 3 frames, id
		// 7 gives 1 and id -1 gives 2.
		while (id >= textureCount)
			id -= textureCount;
		while (id < 0)
			id += textureCount;
		return texture.get(id);
	}

	public ArrayList<CGTexture> GetTextureList() {
		// Returns the obstacle's own list, not a copy, and adding to it does not change
		// textureCount.
		return (ArrayList<CGTexture>)texture;
	}

	public boolean GetRotation() {
		return rotation;
	}

	public float GetCollisionBoxLeft() {
		return collisionLeft;
	}
	
	public float GetCollisionBoxRight() {
		return collisionRight;
	}
	
	public float GetCollisionBoxTop() {
		return collisionTop;
	}
	
	public float GetCollisionBoxBottom() {
		return collisionBottom;
	}

	
	/**
	 * Turns the four corners (left,top), (left,bottom), (right,top) and (right,bottom) by angle
	 * degrees about (rotPosX, rotPosY), then writes their axis-aligned bounds back into the two
	 * vectors. For example, at 90 degrees about (0,0), x 0..2 and y 0..1 turn into x -1..0 and y
	 * 0..2.
	 */
	private void RotateCollisionAngleBox(float angle, float rotPosX, float rotPosY, VectorF2 leftTopCorner, VectorF2 rightBottomCorner) {
		float sinus = (float)Math.sin(angle * deg);
		float cosinus = (float)Math.cos(angle * deg);

		point[0][0] = (leftTopCorner.x - rotPosX) * cosinus - (leftTopCorner.y - rotPosY) * sinus + rotPosX;
		point[0][1] = (leftTopCorner.x - rotPosX) * sinus + (leftTopCorner.y - rotPosY) * cosinus + rotPosY;
		point[1][0] = (leftTopCorner.x - rotPosX) * cosinus - (rightBottomCorner.y - rotPosY) * sinus + rotPosX;
		point[1][1] = (leftTopCorner.x - rotPosX) * sinus + (rightBottomCorner.y - rotPosY) * cosinus + rotPosY;
		point[2][0] = (rightBottomCorner.x - rotPosX) * cosinus - (leftTopCorner.y - rotPosY) * sinus + rotPosX;
		point[2][1] = (rightBottomCorner.x - rotPosX) * sinus + (leftTopCorner.y - rotPosY) * cosinus + rotPosY;
		point[3][0] = (rightBottomCorner.x - rotPosX) * cosinus - (rightBottomCorner.y - rotPosY) * sinus + rotPosX;
		point[3][1] = (rightBottomCorner.x - rotPosX) * sinus + (rightBottomCorner.y - rotPosY) * cosinus + rotPosY;

		leftTopCorner.x = point[0][0];
		leftTopCorner.y = point[0][1];
		rightBottomCorner.x = point[3][0];
		rightBottomCorner.y = point[3][1];
		// Starting from corners 0 and 3, the bounds are widened: leftTopCorner gets the smallest x
		// and the largest y, and rightBottomCorner gets the largest x and the smallest y.
		for(int i = 0 ; i < 4 ; i++) {
			if(leftTopCorner.x > point[i][0])
				leftTopCorner.x = point[i][0];
			if(rightBottomCorner.x < point[i][0])
				rightBottomCorner.x = point[i][0];
			if(leftTopCorner.y < point[i][1])
				leftTopCorner.y = point[i][1];
			if(rightBottomCorner.y > point[i][1])
				rightBottomCorner.y = point[i][1];
		}
	}

	

	public void Update(int nDeltaTimeInMs) {	
		// dt is in seconds, so rotationSpeed is in degrees per second and animationSpeed in frames
		// per second.
		float dt = (float)nDeltaTimeInMs / 1000.0f;

		// update rotation
		if(rotation == true) {
			angle += rotationSpeed * dt;
			// Keeps the angle within -360..360: 350 plus 90 degrees per second over 0.2 s gives
			// 368, which wraps to 8.
			while(angle >= 360.0f)
				angle -= 360.0f;
			while(angle <= -360.0f)
				angle += 360.0f;

			// The local box is rotated about the obstacle's centre; in these downward offsets -angle
			// is the same turn as the fine test's in CheckCollision.
			VectorF2.g_Vector1.x = collisionLeft;
			VectorF2.g_Vector2.x = collisionRight;
			VectorF2.g_Vector1.y = collisionTop;
			VectorF2.g_Vector2.y = collisionBottom;
			RotateCollisionAngleBox(-angle, width / 2.0f, height / 2.0f, VectorF2.g_Vector1, VectorF2.g_Vector2); 
			collisionAngleLeft = VectorF2.g_Vector1.x;
			collisionAngleRight = VectorF2.g_Vector2.x;
			// The local offsets grow downward, so after the max/min pass g_Vector1.y holds the
			// larger offset (the bottom) and g_Vector2.y the smaller (the top).
			collisionAngleTop = VectorF2.g_Vector2.y;// notice
			collisionAngleBottom = VectorF2.g_Vector1.y; // notice
		}
		// update texture
		if(textureCount > 1) {
			// With 3 frames at 10 fps over 0.35 s, 2.6 becomes 6.1; frame 6 is reduced twice by 3,
			// leaving frame 0 with a position of 0.1.
			textureAnimCount += animationSpeed * dt;
			textureUse = (int)Math.floor(textureAnimCount);
		
			while(textureUse >= textureCount) {
				textureUse -= textureCount;
				textureAnimCount -= (float)textureCount;
			}
		}		
	}

    public int GetTextureID() {
        return textureUse;   
    }

	/**
	 * Returns 1 on the first overlap found and 0 otherwise; x and y are the obstacle's world
	 * position.
	 */
	public int CheckCollision(float x, float y) {
		// The gap between the jetpack's previous and current x is 0 or negative after a move to
		// the right, and the sweep starts from there.
		float currentPos = CGEngine.m_Jetpack.m_fPreviousPositionX - CGEngine.m_Jetpack.m_fPositionX; // addition collision position because movement right property
		// Sweep increment in world units: a 150-unit move tests offsets -80, -10 and 0, three
		// tests in all.
		float step = 100.0f * 0.7f;
		
		// sweep the player's box from its previous position to the current one
		do {
			currentPos+=step;
			// The last test is always at the current position, and a jetpack that did not move
			// right gets exactly one test.
			if(currentPos>0) currentPos=0;
			CGEngine.m_Jetpack.ActualizeCollisionBox(currentPos);
			
			if(rotation) { // if background has angle
				// first check against the rotated bounding box
				if(CGEngine.m_Jetpack.m_fCollisionBoxRealRight >= collisionAngleLeft + x && 
						CGEngine.m_Jetpack.m_fCollisionBoxRealLeft <= collisionAngleRight + x &&
						CGEngine.m_Jetpack.m_fCollisionBoxRealTop >= y - collisionAngleBottom &&
						CGEngine.m_Jetpack.m_fCollisionBoxRealBottom <= y - collisionAngleTop) {
						VectorF2.g_Vector1.x = CGEngine.m_Jetpack.m_fCollisionBoxRealLeft;
						VectorF2.g_Vector2.x = CGEngine.m_Jetpack.m_fCollisionBoxRealRight;
						VectorF2.g_Vector1.y = CGEngine.m_Jetpack.m_fCollisionBoxRealTop;
						VectorF2.g_Vector2.y = CGEngine.m_Jetpack.m_fCollisionBoxRealBottom;
						// Coarse hit: the jetpack's box is turned back by the obstacle's angle
						// about the obstacle's world centre, and its bounds are then tested
						// against the unturned local box.
						RotateCollisionAngleBox(-angle, x + width/2.0f, y - height/2.0f, VectorF2.g_Vector1, VectorF2.g_Vector2); 
						if(VectorF2.g_Vector2.x >= collisionLeft + x &&  // use normal collision box after rotating the player's box back
								VectorF2.g_Vector1.x <= collisionRight + x &&
								VectorF2.g_Vector1.y >= y - collisionBottom &&
								VectorF2.g_Vector2.y <= y - collisionTop) 
							return 1; 
				}
			}
			else { // if background has no angle
				// Plain overlap test of two axis-aligned boxes, with y pointing up.
				if(CGEngine.m_Jetpack.m_fCollisionBoxRealRight >= collisionLeft + x && 
						CGEngine.m_Jetpack.m_fCollisionBoxRealLeft <= collisionRight + x &&
						CGEngine.m_Jetpack.m_fCollisionBoxRealTop >= y - collisionBottom &&
						CGEngine.m_Jetpack.m_fCollisionBoxRealBottom <= y - collisionTop) 
					return 1;
			}
		} while(currentPos<0.0f);
		return 0;
	}
	
	public void Render(float x, float y, float z) {
		// Draws the frame that Update last selected.
		Plane2D.Render2(texture.get(textureUse), x, y, z, width, height, 1.0f);
	}

	public void Render(int id, float x, float y, float z) {
		Plane2D.Render2(GetTexture(id), x, y, z, width, height, 1.0f);
	}

	public void RenderAngle(float x, float y, float z) {
		// The angle is passed to the renderer in radians.
		Plane2D.RenderRotCenter2(texture.get(textureUse), x, y, z, width, height, 1.0f, angle * deg);
	}
}
