package com.ellavel.Base.shared;

import javax.el.ELContext;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;

/**
 * Helpers over the current page's ADF bindings and the current JSF request.
 */
public class ADFUtil {

    /**
     * The iterator binding of that name in the page's binding container, or null when it has none.
     */
    public static DCIteratorBinding findIterator(String name) {
        DCBindingContainer bindings = (DCBindingContainer)evaluateEL("#{bindings}");
        return bindings.findIteratorBinding(name);
    }

    /**
     * The value of an EL expression in the current FacesContext.
     */
    public static Object evaluateEL(String el) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        return fc.getApplication().getExpressionFactory().createValueExpression(elctx, el, Object.class).getValue(elctx);
    }
}
