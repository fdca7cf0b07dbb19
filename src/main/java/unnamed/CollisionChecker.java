/*
 * Answers whether the data files a shape kind needs are ready, by asking the SpawnParams store it
 * wraps, and reads a group's bytes from that same store. drawSpriteA, drawSpriteB and drawSpriteC
 * all apply the same readiness rule: kind MODE_ONE needs the primary file, plus the secondary file
 * if one is given and present; MODE_ZERO needs only the primary; MODE_FOUR needs only the
 * secondary; any other kind is never ready.
 */
package unnamed;

public class CollisionChecker extends PixelDecoder {
    /**
     * Store consulted by every readiness check and read.
     */
    SpawnParams collisionMap;

    public CollisionChecker(SpawnParams collisionMap) {
        super();
        try {
            this.collisionMap = collisionMap;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afv.<init>(").append(')').toString());
        }
    }

    @Override
    public boolean drawSpriteC(ShapeKind kind, int primaryId, int secondaryId, StateFlags colour, float transparency, int plane, int scene, boolean reserved, int clipRight) {
        try {
            // The secondary file is checked only when its id is not negative and the store has an
            // entry for it; otherwise it counts as ready.
            if (ShapeKind.MODE_ONE == kind) {
                boolean ready = true;
                if (secondaryId > -1 && this.collisionMap.hasEntry(secondaryId, 2084522633)) {
                    ready = this.collisionMap.isFileOk(secondaryId, -127180647);
                }

                // The non-short-circuit & means the primary file is always checked, even when the
                // secondary one is not ready.
                return ready & this.collisionMap.isFileOk(primaryId, 176682295);
            } else if (kind == ShapeKind.MODE_ZERO) {
                return this.collisionMap.isFileOk(primaryId, 1305814586);
            } else {
                return ShapeKind.MODE_FOUR == kind ? this.collisionMap.isFileOk(secondaryId, -1461240660) : false;
            }
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afv.u(").append(')').toString());
        }
    }

    @Override
    byte[] readArchiveBytes(ShapeKind drawMode, int archiveId, int flags) {
        try {
            // Returns null instead of reading when the store has no entry for the id.
            return this.collisionMap.hasEntry(archiveId, 890460138) ? this.collisionMap.readGroupFile(archiveId, -1120826719) : null;
        } catch (RuntimeException e) {
            throw ErrorHandler.wrap(e, new StringBuilder().append("afv.i(").append(')').toString());
        }
    }

    @Override
    public boolean drawSpriteA(ShapeKind kind, int primaryId, int secondaryId, StateFlags colour, float transparency, int plane, int scene, boolean blend) {
        // Same rule as drawSpriteC, without the exception wrapping.
        if (ShapeKind.MODE_ONE == kind) {
            boolean ready = true;
            if (secondaryId > -1 && this.collisionMap.hasEntry(secondaryId, 672040119)) {
                ready = this.collisionMap.isFileOk(secondaryId, -1661839216);
            }

            return ready & this.collisionMap.isFileOk(primaryId, 298156210);
        } else if (kind == ShapeKind.MODE_ZERO) {
            return this.collisionMap.isFileOk(primaryId, -304992425);
        } else {
            return ShapeKind.MODE_FOUR == kind ? this.collisionMap.isFileOk(secondaryId, 28573813) : false;
        }
    }

    @Override
    public boolean drawSpriteB(ShapeKind kind, int primaryId, int secondaryId, StateFlags colour, float transparency, int plane, int scene, boolean blend) {
        // Same rule as drawSpriteA and drawSpriteC.
        if (ShapeKind.MODE_ONE == kind) {
            boolean ready = true;
            if (secondaryId > -1 && this.collisionMap.hasEntry(secondaryId, 873659817)) {
                ready = this.collisionMap.isFileOk(secondaryId, -1776990452);
            }

            return ready & this.collisionMap.isFileOk(primaryId, 808835145);
        } else if (kind == ShapeKind.MODE_ZERO) {
            return this.collisionMap.isFileOk(primaryId, 244550656);
        } else {
            return ShapeKind.MODE_FOUR == kind ? this.collisionMap.isFileOk(secondaryId, -772011204) : false;
        }
    }
}
