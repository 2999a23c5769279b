<%@ include file="header.jspf" %>
<%@ page import="gov.va.med.esr.common.model.ccn.CCNRegion" %>
<%@ page import="gov.va.med.esr.ui.admin.action.ManageCcnContractorsForm" %>
<% ManageCcnContractorsForm contractorForm = (ManageCcnContractorsForm) request.getAttribute("manageCcnContractorsForm");
   boolean update = Boolean.TRUE.equals(contractorForm.getIsContractorUpdate());
   String selected = "," + (contractorForm.getSelectedRegions() == null ? "" : contractorForm.getSelectedRegions()) + ","; %>
<h1><%= update ? "Update" : "Add" %> a CCN contractor</h1>
<%-- The checked regions go to the action as the comma-separated keys in selectedRegions. --%>
<html:form action="/ccnContractors"
           onsubmit="var keys=[];this.querySelectorAll('input[name=region]:checked').forEach(function(b){keys.push(b.value)});this.selectedRegions.value=keys.join(',')">
<html:hidden property="entityKeyValue"/>
<html:hidden property="selectedRegions"/>
<table>
<tr><td>Name</td><td><html:text property="name"/></td></tr>
<tr><td>CCN code</td><td><html:text property="ccnCode"/></td></tr>
<tr><td>Start date (MM/DD/YYYY)</td><td><html:text property="startDate"/></td></tr>
<tr><td>End date (MM/DD/YYYY, may be empty)</td><td><html:text property="endDate"/></td></tr>
<tr><td>Regions</td><td>
<% for (Object o : lookups.getFromCache(CCNRegion.class)) {
       CCNRegion region = (CCNRegion) o;
       String key = region.getEntityKey().getKeyValueAsString(); %>
    <label><input type="checkbox" name="region" value="<%= key %>" <%= selected.contains("," + key + ",") ? "checked" : "" %>/><%= region.getRegionName() %></label>
<% } %>
</td></tr>
</table>
<% if (update) { %>
    <html:submit property="method"><bean:message key="button.ccnContractor.update"/></html:submit>
<% } else { %>
    <html:submit property="method"><bean:message key="button.ccnContractor.add"/></html:submit>
<% } %>
    <html:submit property="method"><bean:message key="button.ccnContractor.cancel"/></html:submit>
</html:form>
</body></html>
