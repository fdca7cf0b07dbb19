/*
 * Static helpers that load sprite groups into renderer sprites, push script results, pick a
 * numeric offset by connection kind and mode, and install a session menu entry. loadSceneModels
 * walks a fixed series of sprite ids. It loads each group through SpriteLoader and stores the
 * renderer.createSprite results in static arrays owned by other classes, so those arrays are only
 * filled after it returns. Every method wraps a RuntimeException through ModeKind.wrapException,
 * with a short label naming the method, before rethrowing it.
 */
package unnamed;

public class CacheLoader {
  /**
   * Three distinct shared instances, created when the class initializes.
   */
  static final CacheLoader primary = new CacheLoader();
  static final CacheLoader secondary = new CacheLoader();
  static final CacheLoader tertiary = new CacheLoader();

  public static void loadSceneModels(
      AbstractRenderer2 renderer, SpawnParams params, int flag) {
    // Each group's array is sized to the loaded count, so an empty group gives an empty array. A
    // null result throws NullPointerException at sprites.length, which the catch below wraps.
    try {
      SpriteData[] sprites =
          SpriteLoader.loadSpriteArray(
              params, -1238754965 * ConfigCache.menuSpriteId, 0);
      MenuState.menuSprites = new AbstractRenderer[sprites.length];

      int index;
      for (index = 0; index < sprites.length; ++index) {
        MenuState.menuSprites[index] = renderer.createSprite(sprites[index], true);
      }

      sprites =
          SpriteLoader.loadSpriteArray(
              params, SpriteIds.labelSpriteId * -1869557083, 0);
      StringTable.labelSprites = new AbstractRenderer[sprites.length];

      for (index = 0; index < sprites.length; ++index) {
        StringTable.labelSprites[index] = renderer.createSprite(sprites[index], true);
      }

      sprites =
          SpriteLoader.loadSpriteArray(params, ConfigCache.orbSpriteId * 721884317, 0);
      ConfigCache.orbSprites = new AbstractRenderer[sprites.length];
      // Orb, flame and particle sprites get a random offset on each axis before conversion. With
      // jitter 25, each offset is -25 plus the truncated value of Math.random() times 50, so it
      // lies in -25..24; with jitter 12 it lies in -12..11. The offset is applied to the source
      // SpriteData, so it is part of the created sprite.
      int jitter = 25;

      for (int spriteIndex = 0; spriteIndex < sprites.length; ++spriteIndex) {
        sprites[spriteIndex].applyOffset(
            -jitter + (int) (Math.random() * (double) jitter * 2.0),
            -jitter + (int) (Math.random() * (double) jitter * 2.0),
            -jitter + (int) (Math.random() * (double) jitter * 2.0));
        ConfigCache.orbSprites[spriteIndex] = renderer.createSprite(sprites[spriteIndex], true);
      }

      sprites =
          SpriteLoader.loadSpriteArray(
              params, ConfigCache.timerSpriteId * -633275525, 0);
      GameTimer.timerSprites = new AbstractRenderer[sprites.length];

      for (index = 0; index < sprites.length; ++index) {
        GameTimer.timerSprites[index] = renderer.createSprite(sprites[index], true);
      }

      sprites =
          SpriteLoader.loadSpriteArray(
              params, ConfigCache.flameSpriteId * 1875986463, 0);
      PlayerState.flameSprites = new AbstractRenderer[sprites.length];
      jitter = 12;

      for (int spriteIndex = 0; spriteIndex < sprites.length; ++spriteIndex) {
        sprites[spriteIndex].applyOffset(
            -jitter + (int) (Math.random() * (double) jitter * 2.0),
            -jitter + (int) (Math.random() * (double) jitter * 2.0),
            -jitter + (int) (Math.random() * (double) jitter * 2.0));
        PlayerState.flameSprites[spriteIndex] = renderer.createSprite(sprites[spriteIndex], true);
      }

      sprites =
          SpriteLoader.loadSpriteArray(
              params, -365129031 * ParticleConfig.particleSpriteId, 0);
      LoginState2.particleSprites = new AbstractRenderer[sprites.length];
      jitter = 12;

      for (int spriteIndex = 0; spriteIndex < sprites.length; ++spriteIndex) {
        sprites[spriteIndex].applyOffset(
            -jitter + (int) (Math.random() * (double) jitter * 2.0),
            -jitter + (int) (Math.random() * (double) jitter * 2.0),
            -jitter + (int) (Math.random() * (double) jitter * 2.0));
        LoginState2.particleSprites[spriteIndex] = renderer.createSprite(sprites[spriteIndex], true);
      }

      // The net and cursor images are single sprites loaded with loadSprite rather than arrays.
      NetState.netSprite =
          renderer.createSprite(
              SpriteLoader.loadSprite(params, IdRange.spriteId * -1428227581, 0), true);
      InputState.cursorSprite =
          renderer.createSprite(
              SpriteLoader.loadSprite(
                  params, ConfigCache.cursorSpriteId * -495079323, 0),
              true);
      sprites =
          SpriteLoader.loadSpriteArray(params, ConfigCache.chatSpriteId * 297321799, 0);
      ChatState.chatSprites = new AbstractRenderer[sprites.length];

      for (index = 0; index < sprites.length; ++index) {
        ChatState.chatSprites[index] = renderer.createSprite(sprites[index], true);
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "eq.s(" + ')');
    }
  }

  CacheLoader() {}

  /**
   * Advances state.stackTop and writes into the intStack slot just below the derived top: 1 when
   * the MapObject type counter, as computed here, equals 6, otherwise 0.
   */
  static final void pushTypeCheck(ScriptState state, int flag) {
    try {
      state.intStack[
              (state.stackTop += 1573196861) * -177921259 - 1] =
          -2137120201 * MapObject.typeCounter == 6 ? 1 : 0;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "eq.aod(" + ')');
    }
  }

  /**
   * Returns 80 for ConnectionKind.DEFAULT regardless of mode and base. Otherwise it adds 12000 to
   * base for ConnectionMode.ALTERNATE and 7000 for any other mode, so base 5 gives 12005 or 7005.
   */
  public static int computeLevelOffset(ConnectionKind kind, ConnectionMode mode, int base, int flag) {
    try {
      if (kind == ConnectionKind.DEFAULT) {
        return 80;
      } else {
        return ConnectionMode.ALTERNATE == mode
            ? 12000 + base
            : base + 7000;
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "eq.u(" + ')');
    }
  }

  /**
   * Replaces MenuHolder.activeEntry with a new MenuEntry, dropping any previous entry. Its first
   * text comes from FontTable.current, its second text is empty, and it uses the client's player
   * slot as computed here.
   */
  static void initSession(int flag) {
    try {
      MenuHolder.activeEntry =
          new MenuEntry(
              FontTable.current.get(ConfigSection.menuSection, 1103956159),
              "",
              client.playerSlot * 380519253,
              1006,
              -1,
              0L,
              0,
              0,
              true,
              false,
              0L,
              true);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "eq.g(" + ')');
    }
  }
}
