package unnamed;

/**
 * Loader for sprite definitions; records are built reflectively as SpriteRecord instances.
 */
public class SpriteDefinition extends ConfigLoader {

	public SpriteDefinition(ArchiveHost archiveHost, StringTable stringTable, SpawnParams spawnParams) {
		super(archiveHost, stringTable, spawnParams, ConfigType.SPRITE_DEFINITION, 16, new ReflectiveFactory(SpriteRecord.class));
	}

	/**
	 * Returns the base tick of the entry linked after the one stored under the given id, or -1 if there is none.
	 */
	public static int lookupStride(int id, short unused) {
		// Both a missing id and a successor that is the list sentinel give -1, so callers cannot
		// tell the two cases apart.
		try {
			ResourceDescriptor descriptor = (ResourceDescriptor) BindingRegistry.lookup.get(id);
			if (null == descriptor) 
				return -1;
			if (BindingRegistry.list.sentinel == descriptor.next) 
				return -1;
			return 1084828371 * ((ResourceDescriptor) descriptor.next).baseTick;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aov.f(" + ')');
		}
	}

}
