/*
 * Defines ten public static string constants, one key per diagram kind, with no methods or state.
 */
package cz.muni.fi.depad.utils;

public class DiagramIdentifier {

    /**
     * Adapter gets two distinct keys, one for the class form and one for the object form.
     */
    public static final String
            ABSTRACT_FACTORY = "abstractFactory",
            BUILDER = "builder",
            ADAPTER_CLASS = "classAdapter",
            ADAPTER_OBJECT = "objectAdapter",
            BRIDGE = "bridge",
            COMPOSITE = "composite",
            DECORATOR = "decorator",
            CHAIN_OF_RESPONSIBILITY = "chainOfResponsibility",
            COMMAND = "command",
            BPMN = "BPMN";
}
