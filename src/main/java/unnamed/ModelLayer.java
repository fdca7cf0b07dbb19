/*
 * A sequence player bound to a single renderable model: on each sequence set, frame change or
 * clear it forwards the definition, the old sequence or frame, and this model to the world
 * handle's updateModel.
 */
package unnamed;

public class ModelLayer extends SequencePlayer {

	Renderable model;

	@Override
	void onSequenceSet(SceneObjectDef def, int oldSequence) {
		Platform.worldHandle.updateModel(def, oldSequence, model, -1130935737);
	}

	@Override
	void onFrameChanged(SceneObjectDef def, int oldFrame, int newFrame) {
		// Only oldFrame is forwarded; newFrame does not reach updateModel.
		Platform.worldHandle.updateModel(def, oldFrame, model, -1005479358);
	}

	@Override
	void onSequenceClear(SceneObjectDef def, int oldSequence) {
		Platform.worldHandle.updateModel(def, oldSequence, model, -671589494);
	}

	ModelLayer(Renderable model, boolean shouldLoop) {
		super(shouldLoop);
		this.model = model;
	}

	/**
	 * Reports whether the stored font value gives a width according to computeWidth.
	 */
	static boolean isAvailable(byte dummy) {
		return TextAlignment.computeWidth(StringOption.fontStore.value, -907287698);
	}
}
