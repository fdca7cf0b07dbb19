package unnamed;

/**
 * Carries no message or cause; only its type signals the failure.
 */
public class ActorException extends RuntimeException {
   ActorException() {
      super();
   }
}
