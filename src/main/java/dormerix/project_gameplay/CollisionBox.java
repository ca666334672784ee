package dormerix.project_gameplay;

/**
 * Box offsets from an object's position; Jetpack adds its position to get the world box.
 */
public class CollisionBox
{
	public float left, top, right, bottom;
}
