package slam.ajni;

/**
 * PSAM information holder handed to the module's PSAM calls, which fill it natively.
 */
public class Psam_information_cls {
}
