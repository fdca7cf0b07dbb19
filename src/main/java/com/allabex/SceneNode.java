/*
 * Implements a scene-graph node whose children form a singly linked list through firstChild and
 * nextSibling. Each node owns a local transform and lazily caches its world transform, an inverse
 * and bounds, each guarded by a dirty flag. Every setter copies into the local transform, marks
 * this node dirty, and calls propagateDirty on the first child, which recursively dirties that
 * child's whole sibling chain and their descendants. Getters rebuild a cache only when its flag is
 * set, pulling the parent's world transform upward on demand. Detaching a node splices its
 * children into its parent's list.
 */
package com.allabex;

public class SceneNode {
   /**
    * Set by every markDirty call; no method in this class clears it.
    */
   protected boolean dirty;
   /**
    * Cached result of local combined with the parent's world transform; valid only while
    * worldDirty is false.
    */
   Transform3 worldTransform;
   boolean worldDirty;
   Transform3 inverseWorldTransform;
   boolean inverseDirty;
   /**
    * Cached from the world transform by getBounds; boundsDirty guards it.
    */
   Matrix42 bounds;
   boolean boundsDirty;
   /**
    * Tree links: a child list starts at firstChild and continues through each child's nextSibling.
    */
   SceneNode parent;
   Transform3 localTransform = new Transform3();
   SceneNode firstChild;
   SceneNode nextSibling;

   /**
    * Returns the live object, so changing it directly sets no dirty flag; cached world transforms
    * and bounds stay stale until a setter or markDirty runs.
    */
   public final Transform3 getLocalTransform() {
      return this.localTransform;
   }

   /**
    * Returns the same live object as getLocalTransform, not a separate instance.
    */
   public final Transform3 getLocalTransformCopy() {
      return this.localTransform;
   }

   /**
    * Lazily rebuilds the world transform: local first, then combined with the parent's world
    * transform, which recurses up to the root. For a chain root to A to B, B's result comes from
    * B's local combined with A's, which itself includes the root's.
    */
   public final Transform3 getWorldTransform() {
      if(this.worldDirty) {
         // Cleared before recomputing; setters on any ancestor set it again through
         // propagateDirty, so a cached value is reused only while no ancestor has changed.
         this.worldDirty = false;
         this.worldTransform.copyFrom(this.localTransform);
         if(this.parent != null) {
            this.worldTransform.combineWith(this.parent.getWorldTransform());
         }
      }

      return this.worldTransform;
   }

   /**
    * Rebuilt from getWorldTransform only when inverseDirty is set, so it also recomputes a stale
    * world transform first.
    */
   final Transform3 getInverseWorldTransform() {
      if(this.inverseDirty) {
         this.inverseDirty = false;
         this.inverseWorldTransform.copyFrom(this.getWorldTransform());
         this.inverseWorldTransform.reset();
      }

      return this.inverseWorldTransform;
   }

   /**
    * Every setter follows one order: update the local transform, dirty this node, then dirty all
    * descendants, whose world transforms depend on this one.
    */
   public final void setTranslation(Vector3 v) {
      this.localTransform.translation.copyFrom(v);
      this.markDirty();
      if(this.firstChild != null) {
         // Starting at the first child covers every child, because propagateDirty also follows
         // nextSibling.
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Copies t rather than keeping it, so later changes to t do not affect this node.
    */
   final void setLocalTransform(Transform3 t) {
      this.localTransform.copyFrom(t);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Replaces only the matrix part and keeps the translation.
    */
   public final void setRotation(Matrix4 m) {
      this.localTransform.matrix.setFrom(m);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same steps as setTranslation.
    */
   public final void setTranslationAlt(Vector3 v) {
      this.localTransform.translation.copyFrom(v);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Sets the translation from components without needing a Vector3.
    */
   public final void setTranslationXYZ(float x, float y, float z) {
      this.localTransform.translation.set(x, y, z);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Combines t with the parent's inverse world transform before storing it as local; with no
    * parent, the local transform is t unchanged.
    */
   final void setLocalTransformFromWorld(Transform3 t) {
      if(this.parent != null) {
         Transform3 combined = new Transform3(t);
         combined.combineWith(this.parent.getInverseWorldTransform());
         this.setLocalTransform(combined);
      } else {
         this.setLocalTransform(t);
      }
   }

   /**
    * Invalidates every cache on this node only; descendants need propagateDirty.
    */
   final void markDirty() {
      this.worldDirty = true;
      this.inverseDirty = true;
      this.boundsDirty = true;
      this.dirty = true;
   }

   /**
    * Same steps as setTranslation.
    */
   public final void setTranslationAlt2(Vector3 v) {
      this.localTransform.translation.copyFrom(v);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Precondition: when a parent exists, this node must be in its child list, or the search loop
    * reaches a null sibling and throws NullPointerException.
    */
   public final void removeFromParent() {
      if(this.parent != null) {
         SceneNode sibling = this.parent.firstChild;
         if(sibling == this) {
            this.parent.firstChild = this.nextSibling;
         } else {
            // Finds the sibling just before this node so the list can be relinked around it.
            for(; sibling.nextSibling != this; sibling = sibling.nextSibling) {
            }

            sibling.nextSibling = this.nextSibling;
         }
      }

      // Children are dirtied before their local transforms change, so their next world lookup
      // recomputes.
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
         // hand the children over to this node's parent, keeping their placement
         SceneNode child = this.firstChild;

         while(true) {
            // Each child's local transform is combined with this node's local transform.
            child.localTransform.combineWith(this.localTransform);
            child.parent = this.parent;
            if(child.nextSibling == null) {
               if(this.parent == null) {
                  break;
               }

               // The whole child chain is placed ahead of the parent's existing children. With no
               // parent, the children become roots that are still linked to each other as
               // siblings.
               child.nextSibling = this.parent.firstChild;
               this.parent.firstChild = this.firstChild;
               break;
            }

            child = child.nextSibling;
         }
      }

      // Clearing every link leaves this node as an isolated root with no children.
      this.parent = null;
      this.nextSibling = null;
      this.firstChild = null;
   }

   /**
    * All caches start dirty, so the first getter call computes them.
    */
   SceneNode() {
      this.worldTransform = new Transform3();
      this.worldDirty = true;
      this.inverseWorldTransform = new Transform3();
      this.inverseDirty = true;
      new BlendMode();
      new BlendMode();
      this.bounds = new Matrix42();
      this.boundsDirty = true;
      this.dirty = true;
      this.parent = null;
      this.firstChild = null;
      this.nextSibling = null;
   }

   /**
    * Live reference, with the same rule as getLocalTransform.
    */
   public final Transform3 getLocalTransformRef() {
      return this.localTransform;
   }

   /**
    * Same detach and reparent steps as removeFromParent.
    */
   public final void removeFromParentAlt() {
      if(this.parent != null) {
         SceneNode sibling = this.parent.firstChild;
         if(sibling == this) {
            this.parent.firstChild = this.nextSibling;
         } else {
            for(; sibling.nextSibling != this; sibling = sibling.nextSibling) {
            }

            sibling.nextSibling = this.nextSibling;
         }
      }

      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
         SceneNode child = this.firstChild;

         while(true) {
            child.localTransform.combineWith(this.localTransform);
            child.parent = this.parent;
            if(child.nextSibling == null) {
               if(this.parent == null) {
                  break;
               }

               child.nextSibling = this.parent.firstChild;
               this.parent.firstChild = this.firstChild;
               break;
            }

            child = child.nextSibling;
         }
      }

      this.parent = null;
      this.nextSibling = null;
      this.firstChild = null;
   }

   /**
    * Same detach and reparent steps as removeFromParent.
    */
   public final void removeFromParentAlt2() {
      if(this.parent != null) {
         SceneNode sibling = this.parent.firstChild;
         if(sibling == this) {
            this.parent.firstChild = this.nextSibling;
         } else {
            for(; sibling.nextSibling != this; sibling = sibling.nextSibling) {
            }

            sibling.nextSibling = this.nextSibling;
         }
      }

      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
         SceneNode child = this.firstChild;

         while(true) {
            child.localTransform.combineWith(this.localTransform);
            child.parent = this.parent;
            if(child.nextSibling == null) {
               if(this.parent == null) {
                  break;
               }

               child.nextSibling = this.parent.firstChild;
               this.parent.firstChild = this.firstChild;
               break;
            }

            child = child.nextSibling;
         }
      }

      this.parent = null;
      this.nextSibling = null;
      this.firstChild = null;
   }

   /**
    * Same lazy rebuild as getWorldTransform.
    */
   public final Transform3 getWorldTransformCached() {
      if(this.worldDirty) {
         this.worldDirty = false;
         this.worldTransform.copyFrom(this.localTransform);
         if(this.parent != null) {
            this.worldTransform.combineWith(this.parent.getWorldTransform());
         }
      }

      return this.worldTransform;
   }

   /**
    * Same lazy rebuild as getInverseWorldTransform.
    */
   final Transform3 getInverseWorldTransformCached() {
      if(this.inverseDirty) {
         this.inverseDirty = false;
         this.inverseWorldTransform.copyFrom(this.getWorldTransform());
         this.inverseWorldTransform.reset();
      }

      return this.inverseWorldTransform;
   }

   /**
    * Dirties this node and its subtree, and also the siblings after it and their subtrees, but not
    * earlier siblings.
    */
   final void markDirtyWithSiblings() {
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

      if(this.nextSibling != null) {
         this.nextSibling.propagateDirty();
      }
   }

   /**
    * Bounds follow the world transform, so one ancestor change can cause a world recompute and
    * then a bounds recompute.
    */
   final Matrix42 getBounds() {
      if(this.boundsDirty) {
         this.boundsDirty = false;
         this.bounds.setFromTransform(this.getWorldTransform());
      }

      return this.bounds;
   }

   /**
    * Same steps as setTranslation.
    */
   public final void setTranslationAlt3(Vector3 v) {
      this.localTransform.translation.copyFrom(v);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same steps as setRotation, matrix only.
    */
   public final void setRotationAlt(Matrix4 m) {
      this.localTransform.matrix.setFrom(m);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same steps as setRotation.
    */
   public final void setRotationAlt2(Matrix4 m) {
      this.localTransform.matrix.setFrom(m);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same as markDirtyWithSiblings.
    */
   final void markDirtyWithSiblingsAlt() {
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

      if(this.nextSibling != null) {
         this.nextSibling.propagateDirty();
      }
   }

   /**
    * Same lazy bounds rebuild as getBounds.
    */
   final Matrix42 getBoundsCached() {
      if(this.boundsDirty) {
         this.boundsDirty = false;
         this.bounds.setFromTransform(this.getWorldTransform());
      }

      return this.bounds;
   }

   /**
    * Recurses through both child and sibling links, so stack depth grows with the length of
    * sibling lists as well as with tree depth.
    */
   final void propagateDirty() {
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

      if(this.nextSibling != null) {
         this.nextSibling.propagateDirty();
      }
   }

   /**
    * Another live reference to the local transform; changes made through it mark nothing dirty.
    */
   public final Transform3 getLocalTransformAlias() {
      return this.localTransform;
   }

   /**
    * Same as setTranslationXYZ.
    */
   public final void setTranslationXYZAlt(float x, float y, float z) {
      this.localTransform.translation.set(x, y, z);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same as setTranslationXYZ.
    */
   public final void setTranslationXYZAlt2(float x, float y, float z) {
      this.localTransform.translation.set(x, y, z);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same steps as setLocalTransform, copying tf.
    */
   final void setLocalTransformDirect(Transform3 tf) {
      this.localTransform.copyFrom(tf);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same as markDirtyWithSiblings.
    */
   final void markDirtyWithSiblingsAlt2() {
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }

      if(this.nextSibling != null) {
         this.nextSibling.propagateDirty();
      }
   }

   /**
    * Same steps as setRotation.
    */
   public final void setRotationAlt3(Matrix4 m) {
      this.localTransform.matrix.setFrom(m);
      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
      }
   }

   /**
    * Same lazy bounds rebuild as getBounds.
    */
   final Matrix42 getBoundsAlt() {
      if(this.boundsDirty) {
         this.boundsDirty = false;
         this.bounds.setFromTransform(this.getWorldTransform());
      }

      return this.bounds;
   }

   /**
    * Same detach and reparent steps as removeFromParent, with the same precondition on list
    * membership.
    */
   public final void removeFromParentAlt3() {
      if(this.parent != null) {
         SceneNode sibling = this.parent.firstChild;
         if(sibling == this) {
            this.parent.firstChild = this.nextSibling;
         } else {
            for(; sibling.nextSibling != this; sibling = sibling.nextSibling) {
            }

            sibling.nextSibling = this.nextSibling;
         }
      }

      this.markDirty();
      if(this.firstChild != null) {
         this.firstChild.propagateDirty();
         SceneNode child = this.firstChild;

         while(true) {
            child.localTransform.combineWith(this.localTransform);
            child.parent = this.parent;
            if(child.nextSibling == null) {
               if(this.parent == null) {
                  break;
               }

               child.nextSibling = this.parent.firstChild;
               this.parent.firstChild = this.firstChild;
               break;
            }

            child = child.nextSibling;
         }
      }

      // After the children move, this node keeps its local transform but holds no links.
      this.parent = null;
      this.nextSibling = null;
      this.firstChild = null;
   }
}
