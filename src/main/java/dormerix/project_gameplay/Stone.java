/*
 * Simulates one rolling stone. Init loads the four shared textures once, Start launches an
 * instance, Update moves it each frame and Render draws it. It travels right under constant
 * deceleration, spins, and bounces on Track's collision ground, keeping 70% of its vertical speed
 * per bounce.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class Stone {
	public static void Init() {
		m_Textures = new CGTexture[4];
		m_Textures[0] = TextureManager.CreateFilteredTexture("/gameplay/STONES/stone_1.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/gameplay/STONES/stone_2.png");
		m_Textures[2] = TextureManager.CreateFilteredTexture("/gameplay/STONES/stone_3.png");
		m_Textures[3] = TextureManager.CreateFilteredTexture("/gameplay/STONES/stone_4.png");
	}

	public void Start(final float xPos, final float fVelocityFactor) {
		m_fPositionX= xPos;
		m_fLastPositionX= m_fPositionX;
		// Spawn height -180 is 120 units above the ground at -300, so a new stone starts by
		// falling.
		m_fPositionY= -176.0f-4.0f;
		m_fCurrentSpeed= Stone.eStartVelocity * fVelocityFactor;
		m_fCurrentVSpeed= 0;
		m_nTime= 0;
		// Picks which of the four textures Render uses, so Init must have run before Render.
		m_nType= RandSync.nextInt(4);
	}

	public void Update(final int nDeltaTimeInMs) {
		m_nTime+= nDeltaTimeInMs;
		final float frameRatio= (float) nDeltaTimeInMs / 1000.0f;
		m_fCurrentSpeed+= Stone.eAddVelocity * frameRatio;
		m_fPositionX+= m_fCurrentSpeed * frameRatio;

		// Once deceleration makes the speed negative, the stone is held in place and m_nTime jumps
		// by 20000 on every such frame; with factor 1 this starts after about 900/370 ≈ 2.4 s.
		if (m_fLastPositionX > m_fPositionX){
			m_fPositionX= m_fLastPositionX;
			m_nTime+= 20000;
		}

		final float fJumpDefaultG= 500.0f;
		float fCurrentG= fJumpDefaultG;

		float fGroundY = Track.m_CollisionGround;

		if (fGroundY < m_fPositionY) {
			// lecimy ziemi!
			m_fCurrentVSpeed+=fCurrentG * frameRatio;
			m_fPositionY-=m_fCurrentVSpeed* frameRatio;
		}
		else {
			if (m_fCurrentVSpeed > 0) {
				m_fCurrentVSpeed= Math.abs(m_fCurrentVSpeed);
				m_fCurrentVSpeed= -m_fCurrentVSpeed;
			}
		}

		if (m_fPositionY <= fGroundY) {
			// dotkneliœmy ziemi
			m_fPositionY= 1 + fGroundY;
			m_fCurrentVSpeed= Math.abs(m_fCurrentVSpeed);
			// Lifting the stone to 1 above the ground and flipping its speed to -0.7 times its
			// size sends it upward; an impact at 100 units/s rebounds at 70.
			m_fCurrentVSpeed*= -0.7f;
		}

		m_fLastPositionX= m_fPositionX;
		m_fAngle+= (270.0f) * frameRatio; // prêdkoœæ obrotu
	}

	public void Render() {
		// The offsets centre the sprite on the stone, and the angle turns from degrees into
		// radians with its sign flipped.
		Plane2D.Render(m_Textures[m_nType], m_fPositionX -12, m_fPositionY + eHeight, 0, eWidth, eHeight, 1, -(m_fAngle) * 3.1415f / 180.0f);
	}

	public static CGTexture[] m_Textures = null;


	public float m_fAngle;

	public float m_fPositionX;
	public float m_fPositionY;

	public float m_fCurrentSpeed;
	public float m_fCurrentVSpeed;

	public float m_fLastPositionX;
	public float m_fLastPositionY;

	public int m_nType;

	public int m_nTime;
	public static final float eHeight= 24.0f;
	public static final float eWidth= 24.0f;

	public static final float eAddVelocity= -370.0f;
	public static final float eStartVelocity= 900.0f;
}
