<%@ include file="header.jspf" %>
<%@ page import="gov.va.med.esr.common.model.lookup.CCNTransmissionStatusType" %>
<%@ page import="gov.va.med.esr.common.model.lookup.CCNTransmissionType" %>
<%@ page import="gov.va.med.esr.service.ManageCcnContractorsService" %>
<% pageContext.setAttribute("types", lookups.getFromCache(CCNTransmissionType.class));
   pageContext.setAttribute("statuses", lookups.getFromCache(CCNTransmissionStatusType.class));
   pageContext.setAttribute("contractors", ((ManageCcnContractorsService) beans.getBean("manageCcnContractorsService")).findAllContractors()); %>
<h1>CCN message search</h1>
<html:form action="/ccnMessageSearch">
<table>
<tr><td>ICN</td><td><html:text property="icn"/></td></tr>
<tr><td>Transmission date (MM/DD/YYYY, or a range MM/DD/YYYY-MM/DD/YYYY)</td><td><html:text property="transmissionDate"/></td></tr>
<tr><td>Type</td><td><html:select property="type"><html:option value="">any</html:option>
    <html:optionsCollection name="types" value="code" label="codeDescription"/></html:select></td></tr>
<tr><td>Status</td><td><html:select property="status"><html:option value="">any</html:option>
    <html:optionsCollection name="statuses" value="code" label="codeDescription"/></html:select></td></tr>
<tr><td>Contractor</td><td><html:select property="contractorId"><html:option value="">any</html:option>
    <html:optionsCollection name="contractors" value="identifier" label="contractorName"/></html:select></td></tr>
</table>
    <html:submit property="method"><bean:message key="button.search"/></html:submit>
    <a href="ccnMessages.do?method=<bean:message key="button.clear"/>"><bean:message key="button.clear"/></a>
</html:form>
<logic:present name="vlhlist">
<table border="1">
<tr><th>Id</th><th>Transmission date</th><th>Veteran</th><th>Contractor</th><th>Type</th><th>Status</th><th>Request made</th><th></th></tr>
<logic:iterate id="row" name="vlhlist" property="list">
<tr><td><bean:write name="row" property="messageLogEntryId"/></td>
    <td><bean:write name="row" property="transmissionDate"/></td>
    <td><bean:write name="row" property="veteranName"/></td>
    <td><bean:write name="row" property="contractorString"/></td>
    <td><bean:write name="row" property="messageTypeString"/></td>
    <td>${row.transmissionStatusType.codeDescription}</td>
    <td><bean:write name="row" property="requestMade"/></td>
    <td><a href="ccnMessages.do?method=<bean:message key="button.viewDetail"/>&amp;selectedCCNMsgId=<bean:write name="row" property="messageLogEntryId"/>"><bean:message key="button.viewDetail"/></a></td></tr>
</logic:iterate>
</table>
</logic:present>
</body></html>
