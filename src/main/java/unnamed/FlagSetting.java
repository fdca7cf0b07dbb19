/*
 * A SequencePlayer, constructed with true, whose clear, set and frame-change callbacks each pass
 * the object and int to Platform.worldHandle.apply, differing only in the byte passed.
 */
package unnamed;

public class FlagSetting extends SequencePlayer {
	
	void onSequenceSet(SceneObjectDef A,int B) {
		Platform.worldHandle.apply(A,B,(byte) 123);
	}
	
	void onFrameChanged(SceneObjectDef A,int B,int C) {
		try {
			Platform.worldHandle.apply(A,B, (byte) 109);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception,"anw.ae(" + ')');
		}
	}
	
	public FlagSetting() {
		super(true);
	}
	
	void onSequenceClear(SceneObjectDef A,int B) {
		Platform.worldHandle.apply(A,B, (byte) 3);
	}
}
