<%@ include file="header.jspf" %>
<%@ page import="gov.va.med.esr.common.model.ccn.CCNRegion" %>
<%@ page import="gov.va.med.esr.common.model.ccn.CCNRegionState" %>
<%@ page import="gov.va.med.esr.ui.admin.action.ManageCcnContractorsForm" %>
<% ManageCcnContractorsForm contractorForm = (ManageCcnContractorsForm) request.getAttribute("manageCcnContractorsForm"); %>
<h1>The region of each state</h1>
<%-- One region per row, in the order of the rows; the action pairs them with the states so. --%>
<html:form action="/ccnContractors">
<table border="1">
<tr><th>State or territory</th><th>Region</th></tr>
<% for (CCNRegionState pair : contractorForm.getRegionStateSet()) {
       String current = pair.getCcnRegion().getEntityKey().getKeyValueAsString(); %>
<tr><td><%= pair.getStateName() %></td>
    <td><select name="ccnRegion.entityKey.keyValueAsString"><option value=""></option>
<%     for (Object o : lookups.getFromCache(CCNRegion.class)) {
           CCNRegion region = (CCNRegion) o;
           String key = region.getEntityKey().getKeyValueAsString(); %>
        <option value="<%= key %>" <%= key.equals(current) ? "selected" : "" %>><%= region.getRegionName() %></option>
<%     } %>
    </select></td></tr>
<% } %>
</table>
    <html:submit property="method"><bean:message key="button.ccnContractor.updateRegionState"/></html:submit>
    <html:submit property="method"><bean:message key="button.ccnContractor.cancelRegionState"/></html:submit>
</html:form>
</body></html>
