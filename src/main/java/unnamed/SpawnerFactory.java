/*
 * A model cache whose three class queries all report ObjectDefinition2 and whose three create
 * methods each build a new ObjectDefinition2 from the id and slots, with this cache passed as its
 * owner. Constructor arguments go to the base class unchanged.
 */
package unnamed;

public class SpawnerFactory extends AbstractModelCache {
    SpawnerFactory(NodeContext context, NodeDescriptor descriptor, boolean immutable, SpawnParams modelName, Slots isa) {
        super(context, descriptor, immutable, modelName, isa);
    }

    @Override
    public Class getDefaultClass() {
        return ObjectDefinition2.class;
    }

    @Override
    public Class getFactoryClass() {
        return ObjectDefinition2.class;
    }

    @Override
    public Class getEntityClass(int dummy) {
        return ObjectDefinition2.class;
    }

    @Override
    public Persistable createEntity(int id, Slots isa, int dummy) {
        // Builds a fresh instance on every call; nothing here looks up or reuses earlier results.
        return new ObjectDefinition2(id, isa, this);
    }

    @Override
    public Persistable createEntityFromSlot(int id, Slots isa) {
        return new ObjectDefinition2(id, isa, this);
    }

    @Override
    public Persistable createEntityFromPool(int id, Slots isa) {
        return new ObjectDefinition2(id, isa, this);
    }
}
