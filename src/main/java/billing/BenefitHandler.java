package billing;

/** One benefit of the premium pass, started when the pass is active and stopped when it ends. */
public interface BenefitHandler {
    void start();

    void stop();
}
