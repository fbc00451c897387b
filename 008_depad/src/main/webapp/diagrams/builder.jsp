<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="stripes" uri="http://stripes.sourceforge.net/stripes.tld" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="pattern" value="builder"/>
<c:set var="title" value="Builder"/>
<%@ include file="/WEB-INF/jspf/diagram.jspf" %>
