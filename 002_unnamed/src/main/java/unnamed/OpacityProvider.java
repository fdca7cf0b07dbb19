package unnamed;

/**
 * Value source that a GainCurve follows. update polls getValueAt on every tick.
 */
public interface OpacityProvider {
   float getValue();

   float getValueAt(int unused);
}
