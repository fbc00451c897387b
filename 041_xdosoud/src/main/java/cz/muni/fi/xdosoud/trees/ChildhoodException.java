package cz.muni.fi.xdosoud.trees;

/**
 * Nastane, pokud z nejakeho duvodu neni mozno urcit zda uzel je synem nebo 
 * koren
 *
 */
public class ChildhoodException extends RuntimeException {
    
}
