package com.allabex;

/**
 * One particle emitter of a VoiceGroup, made for one NodeRecord of the group's source. The group
 * keeps it while that record (or the record it links to) is still listed, and drops it once it
 * has no live particles left. Its particles register in the group's slots and in its own
 * particleLayer, and read its definition and anchor.
 */
public class ProjectileContext {
	NodeRecord record;
	VoiceGroup voiceGroup;
	ParticleDefinition definition;
	LoginScriptUtils anchor;
	NodeRing particleLayer;
	int remaining;
	boolean dirty;

	ProjectileContext(AbstractRenderer2 renderContext, NodeRecord record, VoiceGroup voiceGroup, long startTime) {
		this.particleLayer = new NodeRing();
		this.record = record;
		this.voiceGroup = voiceGroup;
	}
}
