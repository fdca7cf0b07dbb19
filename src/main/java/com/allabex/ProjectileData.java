/*
 * Stores one projectile's shape values, narrowing heights and curve to short and sizes to byte,
 * and holds static script and scene helpers. updateObjectSpawn applies a location change to the
 * scene, either the pending-removal form or the refresh form. It unlinks the change once nothing
 * is left to track. The other helpers pop or push values on a script's int stack.
 */
package com.allabex;

public class ProjectileData
{
    int id;
    short startHeight;
    byte startSize;
    short curve;
    byte endSize;
    short endHeight;
    boolean locked;
    int duration;
    public static int count = 0;
    public static InputOperation definitionCache;
    public static RichTextRenderer richText;
    
    /**
     * startX, startY and startZ are not stored. The casts truncate, so a startHeight of 40000 is
     * stored as -25536.
     */
    ProjectileData(int id, int startX, int startY, int startZ, int startHeight, int endHeight
		   , int curve, int startSize, int endSize, boolean locked, int duration) {
	this.id = id * 1237062091;
	this.startHeight = (short) startHeight;
	this.endHeight = (short) endHeight;
	this.curve = (short) curve;
	this.startSize = (byte) startSize;
	this.endSize = (byte) endSize;
	this.locked = locked;
	this.duration = duration * -365468983;
    }
    
    /**
     * Pops a component id and passes the component and the same script state to
     * pushComponentState.
     */
    static final void pushComponentInfo(ScriptState context, int i) {
	int componentId
	    = context.intStack[(context.intStackSize -= 1573196861)
				      * -177921259];
	ComponentScripts.pushComponentState((CS2Script.getComponent(componentId, -562232189)),
				  context, 1093422399);
    }
    
    static final void pushZero(ScriptState context, int i) {
	context.intStack
	    [(context.intStackSize += 1573196861) * -177921259 - 1]
	    = 0;
    }
    
    /**
     * dynamic chooses between placeSceneObject and addDynamicObject in both branches.
     */
    static final void updateObjectSpawn(LocationChange spawn, boolean dynamic
				, byte i) {
	if (spawn.pendingRemoval)	{
	    // A negative objectId skips the existence check. Otherwise the object must exist in the
	    // current region, or the change stays linked for a later call.
	    if ((spawn.objectId * 399779541 < 0)
		|| MiscUtil.objectExists
		       (client.world.getRegion(1975662334),
			spawn.objectId * 399779541,
			-1886499367 * spawn.objectType, (byte) 71)) {
		if (!dynamic)
		    FlaggedEntity.placeSceneObject(1499098839 * spawn.level,
					     -999712601 * spawn.kind,
					     -45732511 * spawn.x,
					     -1434171695 * spawn.y,
					     399779541 * spawn.objectId,
					     (spawn.rotation
					      * -762109245),
					     (-1886499367
					      * spawn.objectType),
					     -1, 0, (byte) -107);
		else
		    SceneObject.addDynamicObject
			((spawn.level * 1499098839),
			 -999712601 * spawn.kind,
			 -45732511 * spawn.x,
			 -1434171695 * spawn.y, null, -686352664);
		// Unlinking makes sure this removal is applied only once.
		spawn.unlink(-2133699012);
	    }
	} else if (spawn.needsRefresh
		   && (spawn.x * -45732511 >= 1)
		   && (spawn.y * -1434171695 >= 1)
		   && (spawn.x * -45732511
		       <= (client.world.getSizeX((byte) 7) - 2))
		   && (spawn.y * -1434171695
		       <= (client.world.getSizeY(494083622) - 2))
		   && ((spawn.endX * 2050458663 < 0)
		       || (MiscUtil.objectExists
			   (client.world.getRegion(430412043),
			    2050458663 * spawn.endX,
			    spawn.endY * -656936415, (byte) 86)))) {
	    // Reached only when x and y are each between 1 and the world size minus 2, and endX is
	    // negative or names an existing object.
	    if (!dynamic)
		FlaggedEntity.placeSceneObject(spawn.level * 1499098839,
					 (-999712601 * spawn.kind),
					 -45732511 * spawn.x,
					 spawn.y * -1434171695,
					 2050458663 * spawn.endX,
					 (1015522729
					  * spawn.endRotation),
					 (spawn.endY
					  * -656936415),
					 -1, 0, (byte) -48);
	    else
		SceneObject.addDynamicObject(1499098839
						    * spawn.level,
						    (-999712601
						     * spawn.kind),
						    -45732511 * spawn.x,
						    (-1434171695
						     * spawn.y),
						    (spawn
						     .model),
						    -578509185);
	    // Clearing the flag makes a change that stays linked skip this branch unless the flag is
	    // set again.
	    spawn.needsRefresh = false;
	    // A static change is dropped once it matches the original: either both ids are -1, or id,
	    // rotation and type all match.
	    if ((!dynamic
		 && (spawn.objectId * 399779541
		     == 2050458663 * spawn.endX)
		 && (399779541 * spawn.objectId == -1)))
		spawn.unlink(-2097754059);
	    else if ((!dynamic
		      && (spawn.objectId * 399779541
			  == 2050458663 * spawn.endX)
		      && (-762109245 * spawn.rotation
			  == 1015522729 * spawn.endRotation)
		      && (spawn.objectType * -1886499367
			  == spawn.endY * -656936415)))
		spawn.unlink(-2098544541);
	}
    }
    
    /**
     * Pops a key and pushes the engine's lookup result, so the stack size ends where it started.
     */
    static final void pushLookupResult(ScriptState context, int i) {
	int key
	    = context.intStack[(context.intStackSize -= 1573196861)
				      * -177921259];
	context.intStack
	    [(context.intStackSize += 1573196861) * -177921259 - 1]
	    = (SceneUpdateTask.engine.lookup(key, 1710155333)
		   .getResult(-943728488));
    }
}
