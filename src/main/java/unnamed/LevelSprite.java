/*
 * A ModelLayer for an owner renderable that adds a public int level.
 */
package unnamed;

public class LevelSprite extends ModelLayer {
   public int level;

   public LevelSprite(Renderable owner) {
      super(owner, false);
   }
}
